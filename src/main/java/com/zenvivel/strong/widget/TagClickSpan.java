/*
 * Clickable, non-underlined span that forwards clicks to the host's linkHandler through its
 * RichTagHandler; linkHandler must be non-null at click time.
 */
package com.zenvivel.strong.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TagClickSpan extends ClickableSpan {

	final RichTagHandler handler;
	
	TagClickSpan(RichTagHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View widget) {
		// 分发给支持回调的地方
		handler.host.linkHandler.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) { // 去掉下划线
		ds.setUnderlineText(false);
	}
	
}
