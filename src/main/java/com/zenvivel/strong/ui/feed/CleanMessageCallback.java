/*
 * Handles the reply to a request that empties the message inbox. On success it clears the
 * activity's message adapter and shows a deletion-succeeded toast. On failure it shows the
 * server's error text.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcCleanmessageinbox;
import com.zenvivel.strong.util.CommonUtils;

class CleanMessageCallback extends SignedRequest {

	final FeedMessageActivity activity;

	CleanMessageCallback(FeedMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleCleanSuccess((UcCleanmessageinbox) response);
	}

	@Override
	public void onSuccess(Object data) {
		handleCleanSuccess((UcCleanmessageinbox) data);
	}

	/**
	 * Both onSuccess overloads cast their argument and end up here. super.onSuccess runs first, so
	 * the base class's handling happens before the list is emptied.
	 */
	public void handleCleanSuccess(UcCleanmessageinbox data) {
		super.onSuccess(data);
		activity.messageAdapter.clear();
		CommonUtils.showToast(activity, "删除成功！");
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorDesc) {
		super.onFail(exception, errorCode, errorDesc);
		CommonUtils.showToast(activity, errorDesc);
	}
}
