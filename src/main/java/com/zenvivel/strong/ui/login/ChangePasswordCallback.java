/*
 * Handles the reply to a password change started from PhoneUserActivity. Success shows a toast and
 * then logs in with the activity's phone and the new password. Failure only shows the server's
 * message.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangepassword;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Once the generated password is replaced, the new account logs in with the password the user
 * chose.
 */
class ChangePasswordCallback extends SignedRequest<UserChangepassword> {
	final PhoneUserActivity activity;
	final String newPassword;

	ChangePasswordCallback(PhoneUserActivity activity, Context context, String newPassword) {
		super(context);
		this.activity = activity;
		this.newPassword = newPassword;
	}

	@Override
	public void onSuccess(UserChangepassword responseData) {
		super.onSuccess(responseData);
		CommonUtils.showToast(activity, "密码修改成功");
		// The login must use newPassword, since the generated password is no longer valid once the
		// change has succeeded.
		activity.login(activity.phone, newPassword);
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
	}
}
