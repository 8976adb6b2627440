/*
 * In-memory LRU bitmap cache for Volley's ImageLoader that survives activity recreation by parking
 * itself in a retained fragment, found by tag. getInstance looks up that fragment and reuses the
 * cache it holds, or creates a new cache and stores it there, so the size given counts only when a
 * cache is first made. Sizes are in kilobytes, derived by calculateCacheSize from a share of the
 * maximum heap.
 */
package com.android.lib.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.lib.util.CacheDirectory;
import com.android.lib.util.DeviceUtils;

public class BitmapMemoryCache implements ImageCache {

	private LruCache<String, Bitmap> cache;

	private BitmapMemoryCache(int size) {
		initCache(size);
	}

	private void initCache(int size) {
		cache = new BitmapLruCache(this, size);
	}

	/**
	 * get BitmapMemoryCache by tag with custom cachesize
	 */

	public static BitmapMemoryCache getInstance(
			FragmentManager fragmentManager, String tag, int cacheSize) {

		RetainFragment retainFragment = null;
		BitmapMemoryCache cache = null;
		// Without a FragmentManager nothing is retained, and every call returns a fresh cache.
		if (fragmentManager != null) {
			retainFragment = retainFragment(fragmentManager, tag);
			cache = (BitmapMemoryCache) retainFragment.getRetained();
		}

		if (cache == null) {
			cache = new BitmapMemoryCache(cacheSize);
			if (retainFragment != null) {
				retainFragment.setRetained(cache);
			}
		}
		return cache;
	}

	/**
	 * get default BitmapMemoryCache with custom cacheSize
	 */
	public static BitmapMemoryCache getInstance(
			FragmentManager fragmentManager, int cacheSize) {

		return getInstance(fragmentManager, "BitmapCache", cacheSize);

	}

	/**
	 * get default BitmapMemoryCache with a custom percent that use bitmap
	 * memory
	 */

	public static BitmapMemoryCache getInstance(
			FragmentManager fragmentManager, float percent) {

		int size = calculateCacheSize(percent);
		return getInstance(fragmentManager, size);
	}

	/**
	 * get default BitmapMemoryCache with default 15% bitmap cache
	 */
	public static BitmapMemoryCache getInstance(FragmentManager fragmentManager) {

		return getInstance(fragmentManager, 0.15f);
	}

	@TargetApi(12)
	public static int getBitmapSize(Bitmap bitmap) {

		// API 12 and up report the byte count directly; older versions use bytes per row times
		// rows. Example: a 100x100 ARGB_8888 bitmap gives 400 × 100 = 40,000.
		if (DeviceUtils.hasHoneycombMr1()) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();

	}

	public static int calculateCacheSize(float percent) {

		if (percent < 0.05f || percent > 0.8f) {
			throw new IllegalArgumentException(
					"setMemCacheSizePercent - percent must be "
							+ "between 0.05 and 0.8 (inclusive)");
		}
		// A share of the maximum heap, in kilobytes. Example: a 64 MB heap (67,108,864 bytes) at
		// 0.15 gives 10,066,329.6 / 1024 = 9830.4, rounded to 9830.
		return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}

	@Override
	public Bitmap getBitmap(String s) {
		return getFromCache(s);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		putIntoCache(key, bitmap);
	}

	public void putIntoCache(String data, Bitmap value) {

		if (data == null || value == null)
			return;
		synchronized (cache) {

			// An existing entry for the key is kept, not replaced; the lock covers the check and
			// the put together.
			if (cache.get(data) == null) {
				CacheDirectory.log("BitmapCache", "Memory cache put - " + data);
				cache.put(data, value);
			}
		}
	}

	public Bitmap getFromCache(String data) {

		if (data != null) {

			synchronized (cache) {

				Bitmap bitmap = cache.get(data);
				if (bitmap != null) {
					CacheDirectory.log("BitmapCache", "Memory cache hit - " + data);
					return bitmap;
				}

			}
			CacheDirectory.log("BitmapCache", "Memory cache miss - " + data);
		}
		return null;
	}

	// retain fragment
	// 保持碎片

	private static RetainFragment retainFragment(
			FragmentManager fragmentManager, String tag) {

		RetainFragment fragment = (RetainFragment) fragmentManager
				.findFragmentByTag(tag);

		CacheDirectory.log("BitmapCache", "retainFragment:" + fragment);

		if (fragment == null) {

			fragment = new RetainFragment();
			// The add commits asynchronously, so the fragment is returned before the manager can
			// find it by tag.
			fragmentManager.beginTransaction().add(fragment, tag).commit();

		}
		return fragment;
	}
}
