/*
 * After every edit of the password field, shows or hides passwordIcon according to
 * CommonUtils.isValidPassword, then repeats the confirmation check against the new password.
 */
package com.zenvivel.strong.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvivel.strong.util.CommonUtils;

/**
 * Shows the mark beside the password while it is a valid password, and rechecks the confirmation
 * against it.
 */
class RegisterPasswordWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPasswordWatcher(RegisterActivity activity) {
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
		String password = s.toString().trim();
		activity.passwordIcon.setVisibility(CommonUtils.isValidPassword(password) ? View.VISIBLE : View.INVISIBLE);
		// The match is rechecked here because editing the password can make or break it while the
		// confirmation field, and so its own watcher, stays untouched.
		String confirm = activity.confirmEdit.getText().toString().trim();
		activity.confirmIcon.setVisibility(confirm.length() > 0 && confirm.equals(password) ? View.VISIBLE
				: View.INVISIBLE);
	}
}
