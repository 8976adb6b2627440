package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserUpdatenewpassword;
import com.zenvivel.strong.util.CommonUtils;

/**
 * After the SMS code has set a new password, the phone logs in with it.
 */
class ResetPasswordCallback extends SignedRequest<UserUpdatenewpassword> {
	final PhoneFindActivity activity;
	final String newPassword;

	ResetPasswordCallback(PhoneFindActivity activity, Context context, String newPassword) {
		super(context);
		this.activity = activity;
		this.newPassword = newPassword;
	}

	@Override
	public void onSuccess(UserUpdatenewpassword responseData) {
		super.onSuccess(responseData);
		// The resend countdown must not tick on a screen that is closing.
		CountdownHandler.keepCounting = false;
		CommonUtils.showToast(activity, "密码修改成功");
		activity.login(activity.phone, newPassword);
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
	}
}
