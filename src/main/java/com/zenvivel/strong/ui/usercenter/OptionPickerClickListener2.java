/*
 * Opens a single-choice dialog listing a template field's options, with the page's pending text
 * preselected when it matches one. Tapping an entry is handled by OptionSelectListener2, which
 * reads this listener's page, field and value view.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.manual.TemplateLayoutField;

class OptionPickerClickListener2 implements View.OnClickListener {
    final GameIdCardBinder page;
	final TextView valueView;
	final TemplateLayoutField layoutField;
	OptionPickerClickListener2(GameIdCardBinder page, TemplateLayoutField layoutField, TextView valueView) {
        this.page = page;
		this.layoutField = layoutField;
		this.valueView = valueView;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(page.context)
			.setTitle(layoutField.getPlaceholder())
			.setSingleChoiceItems(layoutField.getOptions().toArray(new String[0]), layoutField.getOptions().indexOf(page.pendingText), new OptionSelectListener2(this))
			.setNegativeButton("取消", null)
			.show();
	}
}
