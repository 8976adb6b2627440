package com.zenvivel.strong.ui.login;

import android.view.View;

import com.zenvivel.strong.util.CommonUtils;

/**
 * Closes the keyboard when the invite code field loses focus.
 */
class PersonalInfoFocusListener implements View.OnFocusChangeListener {
	final PersonalInfoActivity activity;

	PersonalInfoFocusListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			CommonUtils.hideKeyboard(activity, v);
		}
	}
}
