package com.zenvivel.strong.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.a.a.s;
import com.android.a.a.t;
import com.android.a.aa;

class ImageLoadCallback implements t {

	final RichTextHelper host;
	private InlineDrawable drawable;
	
	public ImageLoadCallback(RichTextHelper host, InlineDrawable drawable) {
		this.host = host;
		this.drawable = drawable;
	}

	@Override
	public void a(s response, boolean isImmediate) {
		Bitmap bitmap = response.b();
		// A null bitmap leaves the placeholder and its bounds unchanged.
		if (bitmap == null) {
			return;
		}

		BitmapDrawable bd = new BitmapDrawable(host.context.getResources(),
				bitmap);

		String urlStr = response.c();
		int[] size = host.getImageSize(urlStr, bd);
		// Without a known size, the bitmap's intrinsic size is used.
		bd.setBounds(0, 0, size == null ? bd.getIntrinsicWidth() : size[0],
				size == null ? bd.getIntrinsicHeight() : size[1]);

		drawable.setBounds(bd.getBounds());
		drawable.content = bd;
		// Setting the same text again makes the TextView lay out and draw with the new bounds.
		host.textView.setText(host.textView.getText());
	}

	@Override
	public void a(aa error) {
	}
}
