/*
 * Watches the name field of UserSetNameActivity. Each edit goes to CommonUtils.limitInputLength
 * with a cap chosen by the activity's nameType. For nameType 0, the clear button is shown only
 * while the field holds text.
 */
package com.zenvivel.strong.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class NameTextWatcher implements TextWatcher {
	final UserSetNameActivity activity;

	NameTextWatcher(UserSetNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// nameType 1 gets a cap of 60; every other value, including 0, gets 16.
		if (activity.nameType == 1) {
			CommonUtils.limitInputLength(activity, activity.nameEdit, s, 60, count,
					null);
		} else {
			CommonUtils.limitInputLength(activity, activity.nameEdit, s, 16, count,
					null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.nameType == 0) {
			// An empty field hides the clear button with INVISIBLE, which keeps its space in the
			// layout.
			if ("".equals(s.toString()))
				activity.findViewById(R.id.setting_name_clear_edit).setVisibility(
						View.INVISIBLE);
			else
				activity.findViewById(R.id.setting_name_clear_edit).setVisibility(
						View.VISIBLE);
		}
	}
}
