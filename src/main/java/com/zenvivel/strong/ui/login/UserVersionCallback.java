/*
 * Handles the reply to the user-version check. On success it continues as a login with no phone or
 * password and the last flag set to true. On failure, if the reply still carries data, it sets the
 * session's online state from BitFlags.testFlag32 applied to appflag. It then returns to login
 * selection with the error code and message.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserVersion;
import com.zenvivel.strong.util.BitFlags;

class UserVersionCallback extends SignedRequest<UserVersion> {
	final LoginBaseActivity owner;

	UserVersionCallback(LoginBaseActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserVersion responseData) {
		super.onSuccess(responseData);
		owner.handleLoginResult(responseData.data, null, null, true);
	}

	@Override
	public void onFail(Exception exception, UserVersion responseData, int errorCode, String message) {
		super.onFail(exception, responseData, errorCode, message);
		// The online state is updated only when both the reply and its data are non-null, but
		// returnToLoginSelect runs in every failure case.
		if (responseData != null && responseData.getData() != null)
			UserSession.getInstance().setOnline(BitFlags.testFlag32(responseData.getData().getAppflag()));
		owner.returnToLoginSelect(errorCode, message);
	}

}
