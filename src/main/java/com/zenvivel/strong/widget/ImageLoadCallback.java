/*
 * Volley image listener that swaps a loaded bitmap into an InlineDrawable placeholder. The size
 * comes from the host's getImageSize, or from the bitmap's intrinsic size when that returns null.
 * It then re-sets the TextView's own text so the new bounds are laid out and drawn.
 */
package com.zenvivel.strong.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadCallback implements ImageListener {

	final RichTextHelper host;
	private InlineDrawable drawable;
	
	public ImageLoadCallback(RichTextHelper host, InlineDrawable drawable) {
		this.host = host;
		this.drawable = drawable;
	}

	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		// Volley can call back with a null bitmap, as in its immediate cache-miss response; the
		// placeholder content is kept until a real bitmap arrives.
		if (bitmap == null) {
			return;
		}

		BitmapDrawable bd = new BitmapDrawable(host.context.getResources(),
				bitmap);

		String urlStr = response.getRequestUrl();
		int[] size = host.getImageSize(urlStr, bd);
		bd.setBounds(0, 0, size == null ? bd.getIntrinsicWidth() : size[0],
				size == null ? bd.getIntrinsicHeight() : size[1]);

		drawable.setBounds(bd.getBounds());
		drawable.content = bd;
		host.textView.setText(host.textView.getText());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
