/*
 * Handles the reply to a third-party account bind started by ThirdBindTask, reading the platform
 * and activity from that task. On success, after the base handler, "QQ" turns on the settings'
 * vibration flag and checks qqCheckBox. Any other platform turns on the sound flag and checks
 * sinaCheckBox. A fixed toast follows.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;
import com.zenvivel.strong.util.CommonUtils;

class ThirdBindCallback extends SignedRequest {

	final ThirdBindTask task;

	ThirdBindCallback(ThirdBindTask task, Context context) {
		super(context);
		this.task = task;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onBindSuccess((UserSsobind) result);
	}

	@Override
	public void onSuccess(Object result) {
		onBindSuccess((UserSsobind) result);
	}

	public void onBindSuccess(UserSsobind result) {
		super.onSuccess(result);
		// The match is exact and case-sensitive, so "qq" takes the else branch; a null platform
		// throws here.
		if (task.platform.equals("QQ")) {
			UserSession.getInstance().getSettings().setVibrationEnabled(true);
			task.activity.qqCheckBox.setChecked(true);
		} else {
			UserSession.getInstance().getSettings().setSoundEnabled(true);
			task.activity.sinaCheckBox.setChecked(true);
		}
		CommonUtils.showToast(task.activity, "绑定成功");
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(task.activity, msg);
	}
}
