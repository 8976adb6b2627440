/*
 * Forward callback for WeiboFriendActivity. It keeps the superclass handling and adds a toast,
 * showing the response's message on success and the error text on failure.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ForwardSender;

class WeiboForwardCallback extends ForwardSender {

	final WeiboFriendActivity activity;
	
	WeiboForwardCallback(WeiboFriendActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}
	
	@Override
	protected void onForwarded(ForwardSend forwardSend) {
		super.onForwarded(forwardSend);
		CommonUtils.showToast(activity, forwardSend.message);
	}
	
	@Override
	protected void onForwardFailed(Exception e, int code, String error) {
		super.onForwardFailed(e, code, error);
		CommonUtils.showToast(activity, error);
	}
}
