/*
 * Handles the server's reply to a feed-share forward. Both success overloads cast the result to
 * ForwardFeedshare and go through handleForwardSuccess. That method shows a toast, reports the
 * share with platform "SEED" through a ForwardFeedShareSendCallback, then closes the dialog. On
 * failure the server message is shown and the dialog is also closed, so it never stays open after
 * a reply.
 */
package com.zenvivel.strong.ui.share;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ForwardFeedshare;
import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.util.CommonUtils;

class ForwardFeedShareCallback extends SignedRequest {
	final ShareDialogFragment owner;
	final String message;
	final String resId;

	ForwardFeedShareCallback(ShareDialogFragment owner, Fragment context,
			String message, String resId) {
		super(context);
		this.owner = owner;
		this.message = message;
		this.resId = resId;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		// A result that is not a ForwardFeedshare throws ClassCastException here, before any toast
		// or report.
		handleForwardSuccess((ForwardFeedshare) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleForwardSuccess((ForwardFeedshare) result);
	}

	public void handleForwardSuccess(final ForwardFeedshare result) {
		// The base class handles the response before the toast, the report and the dialog close
		// run.
		super.onSuccess(result);
		CommonUtils.showToast(owner.getActivity(), "分享成功");

		ForwardSend.Input forwardReq = new ForwardSend.Input();
		forwardReq.setMessage(message);
		forwardReq.setResid(resId);
		// The record sent to ForwardSender carries only the message, the resource id and the
		// platform tag; no title or picture is set.
		forwardReq.setPlatformlist("SEED");

		final ForwardFeedShareSendCallback callback = new ForwardFeedShareSendCallback(
				this, owner.activity);
		callback.sendForward(forwardReq, null);

		owner.dismissWithAnimation();
	}

	@Override
	public void onFail(Exception e, int status, String message) {
		super.onFail(e, status, message);
		CommonUtils.showToast(owner.getActivity(), message);
		owner.dismissWithAnimation();
	}
}
