/*
 * Handles the server reply to the Weibo bind request sent by SsoBindTask, reaching the Context
 * through the task and its WeiboLoginCallback. On success it shows a toast, sets the settings flag
 * that FriendInviteUtil.openWeiboLogin checks, and opens WeiboFriendActivity. On failure it shows
 * the server's error text as a toast.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;
import com.zenvivel.strong.util.CommonUtils;

class SsoBindCallback extends SignedRequest<UserSsobind> {
	final SsoBindTask owner;

	SsoBindCallback(SsoBindTask owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserSsobind response) {
		super.onSuccess(response);
		CommonUtils.showToast(owner.owner.context, "绑定成功");
		UserSession.getInstance().getSettings().setSoundEnabled(true);
		Intent intent = new Intent(owner.owner.context, WeiboFriendActivity.class);
		owner.owner.context.startActivity(intent);
	}

	@Override
	public void onFail(Exception httpError, int statusCode, String errorInfo) {
		super.onFail(httpError, statusCode, errorInfo);
		CommonUtils.showToast(owner.owner.context, errorInfo);
	}
}
