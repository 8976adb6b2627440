/*
 * Handles the reply to unbinding a third-party account in SettingThirdActivity, as the bind
 * callback in reverse. After the base success handling, "QQ" clears the settings' vibration flag
 * and unchecks qqCheckBox. Any other platform clears the sound flag and unchecks sinaCheckBox. A
 * fixed toast follows. Failures show the server message and leave both boxes unchanged.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserTunbind;
import com.zenvivel.strong.util.CommonUtils;

class ThirdUnbindCallback extends SignedRequest {
	final SettingThirdActivity activity;
	final String platform;

	ThirdUnbindCallback(SettingThirdActivity activity, Context context, String platform) {
		super(context);
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onUnbindSuccess((UserTunbind) result);
	}

	@Override
	public void onSuccess(Object result) {
		onUnbindSuccess((UserTunbind) result);
	}

	public void onUnbindSuccess(UserTunbind result) {
		super.onSuccess(result);
		if (platform.equals("QQ")) {
			UserSession.getInstance().getSettings().setVibrationEnabled(false);
			activity.qqCheckBox.setChecked(false);
		} else {
			UserSession.getInstance().getSettings().setSoundEnabled(false);
			activity.sinaCheckBox.setChecked(false);
		}
		CommonUtils.showToast(activity, "解绑成功");
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(activity, msg);
	}
}
