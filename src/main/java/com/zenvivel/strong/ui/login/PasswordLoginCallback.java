/*
 * Handles the reply to a phone and password login. On success it passes the returned user data,
 * the phone and the password to the owner's handleLoginResult with the last flag set to false. On
 * failure it shows the server message in a toast that uses the application context rather than the
 * activity.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserLogin;
import com.zenvivel.strong.util.CommonUtils;

class PasswordLoginCallback extends SignedRequest<UserLogin> {
	final LoginBaseActivity owner;
	/**
	 * Kept so that handleLoginResult gets the credentials that produced this login.
	 */
	final String phone;
	final String password;

	PasswordLoginCallback(LoginBaseActivity owner, Context context, String phone, String password) {
		super(context);
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(UserLogin responseData) {
		super.onSuccess(responseData);
		owner.handleLoginResult(responseData.data, phone, password, false);
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(StrongApplication.getInstance(), message);
	}
}
