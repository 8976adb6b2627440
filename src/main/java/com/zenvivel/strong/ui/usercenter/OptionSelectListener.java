/*
 * Takes the option tapped in the picker dialog, stores it as the activity's selectedOption, shows
 * it in the field's text view, and dismisses the dialog.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

    final OptionPickerClickListener pickerListener;

    OptionSelectListener(OptionPickerClickListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pickerListener.activity.selectedOption = pickerListener.field.getOptions().get(which);
        pickerListener.textView.setText(pickerListener.field.getOptions().get(which));
        dialog.dismiss();
    }
}
