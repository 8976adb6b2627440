/*
 * Handles the reply to a password change from SettingPasswordActivity. A successful reply from
 * either onSuccess overload runs the base handler, shows a fixed confirmation toast and closes the
 * activity. A failure shows the server message and leaves the activity open.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserChangepassword;
import com.zenvivel.strong.util.CommonUtils;

class PasswordChangeCallback extends SignedRequest {
	final SettingPasswordActivity activity;

	PasswordChangeCallback(SettingPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onPasswordChanged((UserChangepassword) result);
	}

	@Override
	public void onSuccess(Object result) {
		onPasswordChanged((UserChangepassword) result);
	}

	public void onPasswordChanged(UserChangepassword result) {
		super.onSuccess(result);
		CommonUtils.showToast(activity, "密码修改成功");
		activity.finish();
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(activity, msg);
	}
}
