/*
 * Handles the reply to a request for an SMS verification code. On success it shows a toast. For
 * codeType 1 it opens SMSVerificationActivity, and for codeType 2 it opens PhoneFindActivity; both
 * get the phone number and both finish the owner. codeType 0 stays on the current screen. On
 * failure the server message is shown as a toast.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.model.UserQueryverifycode;
import com.zenvivel.strong.util.CommonUtils;

class SmsCodeCallback extends com.zenvivel.strong.api.SignedRequest<UserQueryverifycode> {
	final LoginBaseActivity owner;
	final Context context;
	final int codeType;
	final String phone;

	/**
	 * activityContext goes to the request base class, while context is used for the toasts and for
	 * building the intent.
	 */
	SmsCodeCallback(LoginBaseActivity owner, Context activityContext, Context context, int codeType, String phone) {
		super(activityContext);
		this.owner = owner;
		this.context = context;
		this.codeType = codeType;
		this.phone = phone;
	}

	@Override
	public void onSuccess(UserQueryverifycode responseData) {
		super.onSuccess(responseData);

		CommonUtils.showToast(context, "发送成功");
		Intent intent = new Intent();
		if (codeType != 0) {
			switch (codeType) {
			case 1:
				intent.setClass(context, SMSVerificationActivity.class);
				break;
			case 2:
				intent.setClass(context, PhoneFindActivity.class);
				break;
			}
			intent.putExtra("phone", phone);
			owner.startActivity(intent);
			owner.finish();
		}
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(context, message);
	}
}
