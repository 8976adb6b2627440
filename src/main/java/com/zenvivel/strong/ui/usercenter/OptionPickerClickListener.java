/*
 * Shows a single-choice dialog listing a template field's options, titled with the field's
 * placeholder, with the activity's current selectedOption preselected. Picking an item is handled
 * by OptionSelectListener; the cancel button only closes the dialog.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.manual.TemplateLayoutField;

class OptionPickerClickListener implements View.OnClickListener {

    final GameProfileCompleteActivity activity;
    final TemplateLayoutField field;
    final TextView textView;

    OptionPickerClickListener(GameProfileCompleteActivity activity, TemplateLayoutField field, TextView textView) {
        this.activity = activity;
        this.field = field;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // 弹出一个pick框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(field.getPlaceholder())
                .setSingleChoiceItems(field.getOptions().toArray(new String[0]), field.getOptions()
                        .indexOf(activity.selectedOption), new OptionSelectListener(this))
                .setNegativeButton("取消", null);

        // If selectedOption is not among the options, indexOf gives -1 and the dialog opens with
        // no item checked.
        builder.show();
    }
}
