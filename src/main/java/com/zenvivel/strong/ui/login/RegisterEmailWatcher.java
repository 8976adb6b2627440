/*
 * After every edit of the account field, shows or hides accountIcon according to
 * CommonUtils.isEmail on the trimmed text.
 */
package com.zenvivel.strong.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvivel.strong.util.CommonUtils;

/**
 * Shows the mark beside the account field while it holds a valid e-mail address.
 */
class RegisterEmailWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterEmailWatcher(RegisterActivity activity) {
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
		// Trimming means leading or trailing spaces never change whether the mark appears.
		boolean valid = CommonUtils.isEmail(s.toString().trim());
		activity.accountIcon.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
	}
}
