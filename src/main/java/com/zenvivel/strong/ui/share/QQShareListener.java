/*
 * Listener for the QQ share SDK's result. Only completion does anything: while the dialog still
 * has its activity, it shows a toast and reports the share with platform "QQ" through a
 * QQShareSendCallback. Errors and cancels are ignored.
 */
package com.zenvivel.strong.ui.share;

import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQShareListener implements IUiListener {
	final ShareDialogFragment owner;

	QQShareListener(ShareDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onComplete(JSONObject response) {
		// Without an activity there is nothing to show a toast on, so both the toast and the
		// report are skipped.
		if (owner.activity != null) {
			CommonUtils.showToast(owner.activity, "分享成功");

			ForwardSend.Input forwardReq = new ForwardSend.Input();
			// A fixed icon URL takes the place of a missing image, so the reported record always
			// has a picture.
			forwardReq.setPicture(owner.image == null ? "http://cdn.example/s/img/icon.png"
					: owner.image);
			forwardReq.setResid(owner.resid);
			forwardReq.setMessage(owner.content);
			forwardReq.setPlatformlist("QQ");
			forwardReq.setTitle(owner.title);

			final QQShareSendCallback callback = new QQShareSendCallback(this,
					owner.activity);
			callback.sendForward(forwardReq, null);
		}
	}

	@Override
	public void onCancel() {
	}

}
