/*
 * Invite callback for WeiboFriendActivity. Both onSuccess overloads cast the result to
 * FriendInvite, run the superclass handling and toast "添加成功,等待对方确认". A failure runs the superclass
 * handling and toasts the error text. No list or adapter state is changed.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendInvite;
import com.zenvivel.strong.util.CommonUtils;

class WeiboInviteCallback extends SignedRequest {

	final WeiboFriendActivity activity;
	
	WeiboInviteCallback(WeiboFriendActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleInviteResult((FriendInvite) result);
	}
	
	@Override
	public void onSuccess(Object result) {
		handleInviteResult((FriendInvite) result);
	}
	
	public void handleInviteResult(FriendInvite result) {
		super.onSuccess(result);
		CommonUtils.showToast(activity, "添加成功,等待对方确认");
	}
	
	@Override
	public void onFail(Exception e, int code, String error) {
		super.onFail(e, code, error);
		CommonUtils.showToast(activity, error);
	}
}
