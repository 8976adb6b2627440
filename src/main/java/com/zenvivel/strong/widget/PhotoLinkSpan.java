/*
 * Clickable span over an inline image. It opens PhotoViewActivity in single-photo mode for its
 * URL, using the context given at construction, and draws without an underline. RichTagHandler
 * attaches it over the character of each img tag.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.util.CommonUtils;

class PhotoLinkSpan extends ClickableSpan {

	final RichTextHelper host;

	String url;
	Context context;

	public PhotoLinkSpan(RichTextHelper host, Context c, String url) {
		this.host = host;
		this.url = url;
		this.context = c;
	}

	@Override
	public void onClick(View widget) {
		CommonUtils.log("tag handler widget url:" + url);

		Intent i = new Intent(context, PhotoViewActivity.class);
		i.putExtra(PhotoViewActivity.EXTRA_PHOTO_URL, url);
		i.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_SINGLE);
		context.startActivity(i);

	}

	@Override
	public void updateDrawState(TextPaint ds) { // 去掉下划线
		ds.setUnderlineText(false);
	}
}
