package com.zenvivel.strong.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Records what the nickname field holds. The screen clears nickname again after it fills in a
 * default itself, so only a nickname the user typed or was given survives a gender switch.
 */
class PersonalInfoTextWatcher implements TextWatcher {
	final PersonalInfoActivity activity;

	PersonalInfoTextWatcher(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.nickname = s.toString();
	}
}
