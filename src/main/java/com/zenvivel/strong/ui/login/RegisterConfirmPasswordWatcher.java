/*
 * After every edit of the confirmation field, compares its trimmed text with the trimmed password
 * and shows or hides confirmIcon. RegisterPasswordWatcher runs the same check when the password
 * changes.
 */
package com.zenvivel.strong.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the mark beside the confirmation while it matches the password.
 */
class RegisterConfirmPasswordWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterConfirmPasswordWatcher(RegisterActivity activity) {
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
		String confirm = s.toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		// An empty confirmation never shows the mark, even next to an empty password; "abc "
		// against "abc" shows it, because both are trimmed.
		activity.confirmIcon.setVisibility(confirm.length() > 0 && confirm.equals(password) ? View.VISIBLE
				: View.INVISIBLE);
	}
}
