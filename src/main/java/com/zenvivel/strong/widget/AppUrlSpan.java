/*
 * Clickable text span that, on tap, passes its Appurl to Appurl.push with the tapped view's
 * context.
 */
package com.zenvivel.strong.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;

class AppUrlSpan  extends ClickableSpan {
	final RichTextHelper host;

	public Appurl appurl;
	public AppUrlSpan(RichTextHelper host, Appurl appurl) {
		this.host = host;
		this.appurl = appurl;
	}

	@Override
	public void onClick(View widget) {
		Appurl.push(widget.getContext(), appurl);
	}
}
