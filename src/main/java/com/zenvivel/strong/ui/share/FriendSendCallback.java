/*
 * ForwardSender for the share-to-friend flow, made by ShareToFriendCallback after a transfer
 * succeeds. Both result overrides only call the base class, so success and failure are handled
 * just as ForwardSender does.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;

import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.util.ForwardSender;

class FriendSendCallback extends ForwardSender {
	final ShareToFriendCallback owner;

	FriendSendCallback(ShareToFriendCallback owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onForwarded(ForwardSend result) {
		super.onForwarded(result);
	}

	@Override
	protected void onForwardFailed(Exception e, int status, String message) {
		super.onForwardFailed(e, status, message);
	}
}
