/*
 * Handles the reply to an account registration. On success it shows a registration toast and then
 * continues as a password login does, passing the returned data, the phone and the password to
 * handleLoginResult with the last flag set to false. On failure it shows the server message in a
 * toast that uses the application context.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserRegister;
import com.zenvivel.strong.util.CommonUtils;

class RegisterCallback extends SignedRequest<UserRegister> {
	final LoginBaseActivity owner;
	final String phone;
	final String password;

	RegisterCallback(LoginBaseActivity owner, Context context, String phone, String password) {
		super(context);
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(UserRegister responseData) {
		super.onSuccess(responseData);
		CommonUtils.showToast(StrongApplication.getInstance(), "注册成功");
		owner.handleLoginResult(responseData.data, phone, password, false);
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(StrongApplication.getInstance(), message);
	}
}
