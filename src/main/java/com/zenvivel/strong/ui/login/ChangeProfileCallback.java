package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangeprofile;
import com.zenvivel.strong.util.CommonUtils;

/**
 * The saved profile leads on to the guide, which ends with the choice of favourite games.
 */
class ChangeProfileCallback extends SignedRequest<UserChangeprofile> {
	final PersonalInfoActivity activity;

	ChangeProfileCallback(PersonalInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserChangeprofile responseData) {
		super.onSuccess(responseData);
		UserSession.getInstance().setNickname(activity.nicknameEdit.getText().toString());
		// The new avatar's version, which the avatar's address is built from.
		UserSession.getInstance().setSessionKey(responseData.data.avatar_v);
		Intent intent = new Intent(activity, LoginGuideActivity.class);
		intent.putExtra("splashshow", activity.splashShow);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
	}
}
