/*
 * ForwardSender that only keeps the QQ listener that created it; all behaviour comes from the base
 * class.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;

import com.zenvivel.strong.util.ForwardSender;

class QQShareSendCallback extends ForwardSender {
	final QQShareListener owner;

	QQShareSendCallback(QQShareListener owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
