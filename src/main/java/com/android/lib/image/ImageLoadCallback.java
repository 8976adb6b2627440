/*
 * Listener that loadImage attaches to an ImageView: it clears the view's pending-request tag, then
 * draws either the loaded bitmap or the failure drawable, each with its own optional scale type.
 */
package com.android.lib.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadCallback implements ImageListener {
	final ImageLoader builder;
	final ImageView imageView;
	final ScaleType loadingScaleType;
	final Resources resources;
	final boolean crossFade;
	final ScaleType failureScaleType;
	final Drawable failureDrawable;

	ImageLoadCallback(ImageLoader b, ImageView v, ScaleType lst,
			Resources r, boolean xfade, ScaleType fst, Drawable fail) {
		builder = b;
		imageView = v;
		loadingScaleType = lst;
		resources = r;
		crossFade = xfade;
		failureScaleType = fst;
		failureDrawable = fail;
	}

	@Override
	public void onResponse(ImageContainer container, boolean fromCache) {

		// With the tag cleared, the next loadImage for this view starts a new request instead of
		// treating this one as still running.
		imageView.setTag(null);
		Bitmap formattedImage = container.getBitmap();
		if (formattedImage != null) {
			if (loadingScaleType != null) {
				imageView.setImageDrawable(ImageLoader.transparentDrawable);
				imageView.setScaleType(loadingScaleType);
			}
			// The fade is skipped when fromCache is true, which Volley passes for bitmaps it can
			// answer at once from memory.
			ImageLoader.showBitmap(imageView, formattedImage, resources,
					crossFade && !fromCache);
		} else {
			if (failureScaleType != null) {
				imageView.setScaleType(failureScaleType);
			}
			imageView.setImageDrawable(failureDrawable);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
