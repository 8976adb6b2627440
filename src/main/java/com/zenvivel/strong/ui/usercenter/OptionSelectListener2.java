/*
 * Applies a choice from the option dialog: the picked option becomes both the page's pending text
 * and the shown value, and then the dialog closes.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.DialogInterface;

class OptionSelectListener2 implements DialogInterface.OnClickListener {
	final OptionPickerClickListener2 picker;
	OptionSelectListener2(OptionPickerClickListener2 picker) {
		this.picker = picker;

	}

	@Override
	public void onClick(DialogInterface which, int index) {
		// index is a position in the same options list the dialog was built from, so get(index)
		// returns the label that was tapped.
		picker.page.pendingText = picker.layoutField.getOptions().get(index);
		picker.valueView.setText(picker.layoutField.getOptions().get(index));
		which.dismiss();
	}
}
