/*
 * Supplies Html.fromHtml image drawables. Each one is an InlineDrawable that shows a default image
 * at once, and a load of the large-size URL is started whose ImageLoadCallback later swaps in the
 * real bitmap.
 */
package com.zenvivel.strong.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;

class RichTextImageGetter implements Html.ImageGetter {

	final RichTextHelper host;


	RichTextImageGetter(RichTextHelper host) {
		this.host = host;
	}

	/**
	 * 图文混排中超链接图片的回调
	 */
	@Override
	public Drawable getDrawable(String source) {
		String url = CommonUtils.getSizedImageUrl(source, ImageSize.LARGE);
		InlineDrawable endDrawable = new InlineDrawable(host);
		Drawable bgDrawable = host.context.getResources().getDrawable(
				R.drawable.com_defaultimg);
		endDrawable.content = bgDrawable;
		int[] size = host.getImageSize(url, bgDrawable);
		// The default image is fitted inside the target size, while the outer drawable takes the
		// full size and so reserves the final image's space in the text.
		Rect fit = host.fitDrawable(bgDrawable, size[0], size[1]);
		endDrawable.content.setBounds(fit);
		endDrawable.setBounds(0, 0, size[0], size[1]);
		ImageRequestBuilder irb = new ImageRequestBuilder(host.dialogHelper);
		ImageLoadCallback callback = new ImageLoadCallback(host, endDrawable);
		// No target ImageView is given; the result reaches the text only through the callback.
		irb.setUrl(url).setTransformation(callback).loadInto((ImageView) null);
		return endDrawable;
	}
}
