/*
 * ForwardSender that only keeps the feed-share callback that created it; sending and result
 * handling come wholly from the base class.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;

import com.zenvivel.strong.util.ForwardSender;

class ForwardFeedShareSendCallback extends ForwardSender {
	final ForwardFeedShareCallback owner;

	ForwardFeedShareSendCallback(ForwardFeedShareCallback owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

}
