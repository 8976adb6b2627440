package com.android.lib.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The LruCache behind BitmapMemoryCache, sized in kilobytes of bitmap memory.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapMemoryCache owner;

	BitmapLruCache(BitmapMemoryCache owner, int maxSizeKb) {
		super(maxSizeKb);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		int kb = BitmapMemoryCache.getBitmapSize(bitmap) / 1024;
		return kb == 0 ? 1 : kb;
	}
}
