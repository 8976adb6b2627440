/*
 * Reports a platform share for SharePlatformActivity. On success it shows a toast and finishes the
 * activity. On failure it shows the server message and leaves the activity open.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;

import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ForwardSender;

class SharePlatformSendCallback extends ForwardSender {
	final SharePlatformActivity activity;

	SharePlatformSendCallback(SharePlatformActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onForwarded(ForwardSend result) {
		super.onForwarded(result);
		CommonUtils.showToast(activity, "分享成功");
		// finish runs only after the base class has handled the result, so nothing in the base
		// needs the activity to still be running.
		activity.finish();
	}

	@Override
	protected void onForwardFailed(Exception e, int status, String message) {
		super.onForwardFailed(e, status, message);
		CommonUtils.showToast(activity, message);
	}
}
