/*
 * Handles the reply to a follow request sent from one recommended-user slot. Success marks that
 * slot as followed. Failure shows the server's error text in a toast using the slot's context.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendFollow;

class FollowCallback extends SignedRequest {

	final RecommendUserItem owner;

	FollowCallback(RecommendUserItem owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleFollowSuccess((FriendFollow) response);
	}

	@Override
	public void onSuccess(Object data) {
		handleFollowSuccess((FriendFollow) data);
	}

	public void handleFollowSuccess(FriendFollow data) {
		super.onSuccess(data);
		// The slot updates only after the server confirms, so a failed request leaves the add
		// button active for another try.
		owner.setFollowed(true);
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorDesc) {
		super.onFail(exception, errorCode, errorDesc);
		Toast.makeText(owner.context, errorDesc, Toast.LENGTH_SHORT).show();
	}
}
