/*
 * ForwardSender that only keeps the share dialog that created it; all behaviour comes from the
 * base class.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;

import com.zenvivel.strong.util.ForwardSender;

class ShareOwnerCallback extends ForwardSender {
	final ShareDialogFragment owner;

	ShareOwnerCallback(ShareDialogFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
