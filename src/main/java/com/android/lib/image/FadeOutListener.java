package com.android.lib.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Second half of ImageLoader's cross-fade: once the view has faded out, it shows the new bitmap
 * and fades back in.
 */
class FadeOutListener extends AnimatorListenerAdapter {

	final ImageView imageView;
	final Bitmap bitmap;

	FadeOutListener(ImageView imageView, Bitmap bitmap) {
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		imageView.setImageBitmap(bitmap);
		imageView.animate().alpha(1f).setDuration(125).setListener(null);
	}
}
