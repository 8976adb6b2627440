/*
 * Handles the reply to binding a third-party account. Both success overloads cast to UserSsobind
 * and go through handleBindSuccess. That method shows a toast, turns sound on in the user's
 * settings, and opens SharePlatformActivity with the dialog's share data. It then closes the
 * dialog. On failure it shows the server message and leaves the dialog open.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.UserSession;

class SsoBindCallback extends SignedRequest {
	final SsoBindTask task;

	SsoBindCallback(SsoBindTask task, Context context) {
		super(context);
		this.task = task;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleBindSuccess((UserSsobind) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleBindSuccess((UserSsobind) result);
	}

	public void handleBindSuccess(final UserSsobind result) {
		super.onSuccess(result);
		CommonUtils.showToast(task.owner.getActivity(), "绑定成功");

		// Sound is set to on after every successful bind.
		UserSession.getInstance().getSettings().setSoundEnabled(true);

		Intent intent = new Intent(task.owner.getActivity(), SharePlatformActivity.class);
		intent.putExtra("photo", task.owner.image);
		intent.putExtra("question", task.owner.content);
		// The platform extra is always "WEIBO", whatever platform the bind task carried.
		intent.putExtra("platform", "WEIBO");
		intent.putExtra("resid", task.owner.resid);
		intent.putExtra("avatar", task.owner.avatar);
		intent.putExtra("title", task.owner.title);
		intent.putExtra("args_type", task.owner.shareType);
		// The activity is started from the dialog fragment before it is dismissed, while the
		// fragment is still attached.
		task.owner.startActivity(intent);

		task.owner.dismissWithAnimation();
	}

	@Override
	public void onFail(Exception e, int status, String message) {
		super.onFail(e, status, message);
		CommonUtils.showToast(task.owner.getActivity(), message);
	}
}
