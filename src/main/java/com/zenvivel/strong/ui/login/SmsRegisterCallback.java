package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserRegister;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Phone registration sends no password: the server makes one up. PhoneUserActivity shows the
 * account with that password and logs in from there.
 */
class SmsRegisterCallback extends SignedRequest<UserRegister> {
	final SMSVerificationActivity activity;

	SmsRegisterCallback(SMSVerificationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserRegister responseData) {
		super.onSuccess(responseData);
		// The countdown must not tick on a screen that is closing.
		CountdownHandler.keepCounting = false;
		CommonUtils.showToast(StrongApplication.getInstance(), "注册成功");
		Intent intent = new Intent(activity, PhoneUserActivity.class);
		intent.putExtra("phone", activity.phone);
		intent.putExtra("password", responseData.data.getPassword());
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
	}
}
