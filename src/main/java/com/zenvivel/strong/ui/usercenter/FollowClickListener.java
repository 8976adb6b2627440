/*
 * Per-row click handler that starts a follow: each click builds a new FollowCallback around the
 * clicked view and sends targetId with followType.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;

class FollowClickListener implements View.OnClickListener {
	final UserListItemHolder holder;
	Context context;
	int targetId;
	int followType;
	/**
	 * UserListItemHolder fills this with the row position, and FollowCallback uses it to find the
	 * row's item.
	 */
	int accountId;

	FollowClickListener(UserListItemHolder holder, Context context, int id, int followType, int accountId) {
		this.holder = holder;
		this.context = context;
		this.targetId = id;
		this.followType = followType;
		this.accountId = accountId;
	}

	@Override
	public void onClick(View v) {
		FollowCallback callback = new FollowCallback(this, context, v);
		callback.follow(targetId, followType);
	}
}
