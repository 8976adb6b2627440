/*
 * Passes the result of a user/ssologin call to the owner's handleLoginResult, or shows the failure
 * message in a toast.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsologin;
import com.zenvivel.strong.util.CommonUtils;

/**
 * A Weibo or QQ login goes on like a password login, without credentials to remember.
 */
class SsoLoginCallback extends SignedRequest<UserSsologin> {
	final LoginBaseActivity owner;

	SsoLoginCallback(LoginBaseActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserSsologin responseData) {
		super.onSuccess(responseData);
		// Passing null credentials leaves the saved username and password untouched, and passing
		// false lets a new account go on to the profile screen.
		owner.handleLoginResult(responseData.data, null, null, false);
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		// The toast uses the application rather than owner, so it does not depend on the login
		// screen still being open.
		CommonUtils.showToast(StrongApplication.getInstance(), message);
	}
}
