/*
 * Clickable text span that hands its Appurl to Appurl.push with the stored context when tapped,
 * and draws the spanned text in the nickname colour without an underline; PostItemView places it
 * over the game title of the "from" line.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.manual.Appurl;

class AppUrlSpan extends ClickableSpan {
    final PostItemView postItemView;
	Context context;
	Appurl appUrl;

	public AppUrlSpan(PostItemView postItemView, Context context, Appurl appUrl) {
		super();
        this.postItemView = postItemView;
		this.context = context;
		this.appUrl = appUrl;
	}

	@Override
	public void onClick(View widget) {
		Appurl.push(context, appUrl);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(this.context.getResources().getColor(R.color.color_nickname));
		ds.setUnderlineText(false);
	}
}
