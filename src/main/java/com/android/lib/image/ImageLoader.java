/*
 * Image loading on top of Volley's ImageLoader: bitmaps come from the network or the disk cache,
 * are held in a BitmapMemoryCache retained per activity, and are reshaped by formatBitmap before
 * any listener sees them. loadImage is the entry point for views. It handles URLs that name local
 * files, keeps an ImageView's running request in the view's tag so that a rebind with the same URL
 * reuses it, and cancels that request when the URL changes. setSkipCache switches get to a direct,
 * uncached ImageRequest, and showBitmap puts the result on screen, fading it in when asked.
 */
package com.android.lib.image;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.lib.util.BitmapLoader;
import com.android.lib.util.CacheDirectory;
import com.android.lib.util.DeviceUtils;
import com.android.lib.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

	private ArrayList<Drawable> placeholders;
	static final ColorDrawable transparentDrawable = new ColorDrawable(
			Color.TRANSPARENT);
	private Resources resources;
	private boolean crossFade = false;
	private int height = 0;
	private int width = 0;
	private final RequestQueue requestQueue;
	private boolean skipCache;

	public ImageLoader(FragmentActivity activity) {
		// Each loader built this way gets its own request queue from CacheDirectory, while the
		// memory cache is shared per activity through its retained fragment.
		this(activity, CacheDirectory.newRequestQueue(activity));
	}

	private ImageLoader(FragmentActivity activity, RequestQueue queue) {
		super(queue,
				BitmapMemoryCache.getInstance(activity
						.getSupportFragmentManager()));
		requestQueue = queue;
		resources = activity.getResources();
	}

	public ImageLoader(FragmentActivity activity,
			Integer... placeholderIds) {
		this(activity);
		placeholders = new ArrayList<Drawable>(placeholderIds.length);

		for (Integer p : placeholderIds) {
			// An id of -1 stores a null placeholder, so list positions stay aligned with the ids
			// given.
			placeholders.add(p == -1 ? null : resources.getDrawable(p
					.intValue()));
		}
	}

	
	/**
	 * If the file is missing, nothing is stored. ttl and softTtl are set to now
	 * plus 30 days (2,592,000,000 ms), and serverDate to now.
	 */
	public void saveToCache(String key, String filePath) {
		Cache.Entry cacheEntry = new Cache.Entry();
		try {
			byte[] data = FileUtils.readBytes(filePath);
			cacheEntry.data = data;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		long t = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 30;
		cacheEntry.ttl = t;
		cacheEntry.softTtl = t;
		cacheEntry.serverDate = System.currentTimeMillis();
		// Volley keys GET responses by URL, so saving under an image's URL lets a later load of
		// that URL read these bytes from disk.
		requestQueue.getCache().put(key, cacheEntry);
	}

	private ImageLoader setCrossFade(boolean crossFade) {
		this.crossFade = crossFade;
		return this;
	}

	public ImageLoader setSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public ImageLoader setSquareSize(int widthHeight) {
		return setSize(widthHeight, widthHeight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ArrayList<Drawable> getPlaceholders() {
		return placeholders;
	}

	/**
	 * While set, loads bypass the memory and disk caches and their results are not cached.
	 */
	public void setSkipCache(boolean skipCache) {
		this.skipCache = skipCache;
	}

	/**
	 * Loads through Volley and hands the listener the bitmap after formatBitmap.
	 */
	private ImageContainer get(final String requestUrl, final ImageListener listener,
			final int maxWidth, final int maxHeight, final int roundToCornersDp,
			final int formatAs, final ScaleType scaleType) {
		// Formatting runs on every delivery, cache hits included, because the memory cache holds
		// the bitmap from before formatBitmap. A null bitmap, as in the first immediate call for
		// an uncached image, is passed on unchanged.
		ImageListener formatting = new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				listener.onResponse(bitmap == null ? response : new ImageContainer(
						formatBitmap(bitmap, maxWidth, maxHeight, roundToCornersDp, formatAs, scaleType),
						requestUrl, null, null), isImmediate);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		};
		if (!skipCache) {
			return get(requestUrl, formatting, maxWidth, maxHeight,
					scaleType != null ? scaleType : ScaleType.CENTER_INSIDE);
		}
		// The uncached path decodes as RGB_565 and sends both success and error through the same
		// formatting listener.
		final Request<Bitmap> request = new com.android.volley.toolbox.ImageRequest(requestUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						formatting.onResponse(new ImageContainer(bitmap, requestUrl, null, null), false);
					}
				}, maxWidth, maxHeight, scaleType != null ? scaleType : ScaleType.CENTER_INSIDE,
				Bitmap.Config.RGB_565, formatting);
		final ImageContainer container = new ImageContainer(null, requestUrl, null, null) {
			@Override
			public void cancelRequest() {
				request.cancel();
			}
		};
		// With caching off, the response stays out of the disk cache; the memory cache is also
		// left alone because this path bypasses the parent get.
		request.setShouldCache(false);
		requestQueue.add(request);
		// Mirrors Volley's immediate first callback with no bitmap, so callers can show a
		// placeholder before the image arrives.
		formatting.onResponse(container, true);
		return container;
	}

	final ImageContainer loadImage(String requestUrl, ImageView imageView,
			Drawable defaultImage, int maxWidth, int maxHeight,
			int roundToCornersDp, int formatAs, ScaleType loadingScaleType,
			ScaleType failureScaleType, ImageListener callback) {

		ImageContainer container = null;

		// Without a view, the callback gets the formatted bitmap directly; failureScaleType is
		// also the decode and format scale type here and below.
		if (imageView == null && callback != null) {
			container = get(requestUrl, callback, maxWidth, maxHeight,
					roundToCornersDp, formatAs, failureScaleType);
		} else {
			// An empty URL counts as no URL, which shows defaultImage below.
			if (requestUrl != null && requestUrl.equals("")) {
				requestUrl = null;
			}

			// urls with this prefix point to a local file path
			if (requestUrl != null && requestUrl.startsWith("http://hdlocal")) {
				String path = null;
				if (requestUrl.lastIndexOf("?") != -1) {
					path = requestUrl.substring("http://hdlocal".length(),
							requestUrl.lastIndexOf("?"));
				} else {
					path = requestUrl.substring("http://hdlocal".length(),
							requestUrl.length());
				}

				File file = new File(path);
				if (file.exists()) {
					// The file is decoded on the calling thread, and any request still pending on
					// the view is then cancelled so that its later result cannot overwrite this
					// bitmap. A missing file changes nothing and returns null.
					Bitmap bm = BitmapLoader.decodeFile(path, maxWidth,
							maxHeight);
					imageView.setImageBitmap(bm);
					if (imageView.getTag() instanceof ImageContainer) {
						((ImageContainer) imageView.getTag()).cancelRequest();
					}
					imageView.setTag(null);
					if (callback != null) {
						callback.onResponse(new ImageContainer(bm, path, null, null), true);
					}
				}
			} else {
				if (imageView.getTag() != null
						&& imageView.getTag() instanceof ImageContainer) {
					container = (ImageContainer) imageView.getTag();
				}
				String oldUrl = container != null ? container.getRequestUrl() : null;
				// If the view's pending container already has this url, it is left running and
				// returned. Any other url first cancels the old container's request and clears the tag.
				if (requestUrl == null || !requestUrl.equals(oldUrl)) {
					if (container != null) {
						container.cancelRequest();
						imageView.setTag(null);
					}
					// With no URL, the view shows defaultImage with loadingScaleType and keeps no
					// request in its tag.
					if (requestUrl == null || requestUrl.equals("")) {
						if (loadingScaleType != null) {
							imageView.setScaleType(loadingScaleType);
						}
						imageView.setImageDrawable(defaultImage);
						imageView.setTag(null);
					} else {
						container = get(requestUrl, callback != null ? callback
								: createCallback(resources, imageView,
										defaultImage, crossFade, maxWidth,
										maxHeight, roundToCornersDp,
										loadingScaleType, failureScaleType),
								maxWidth, maxHeight, roundToCornersDp,
								formatAs, failureScaleType);
						// Storing the container lets the next call for this view recognise the
						// same URL or cancel this request.
						imageView.setTag(container);
					}
				}
			}
		}
		return container;
	}

	protected Bitmap formatBitmap(Bitmap bitmap, int maxWidth, int maxHeight,
			int roundToCornersDp, int formatAs, ScaleType scaleType) {

		Bitmap formatted = bitmap;
		if (formatted != null) {
			// A positive roundToCornersDp is converted to pixels and passed to
			// BitmapLoader.resize, and -1 selects BitmapLoader.toSquare; formatAs -1 then applies
			// toCircle to that result. Example: roundToCornersDp -1 with formatAs -1 goes through
			// toSquare, then toCircle.
			if (roundToCornersDp > 0) {
				formatted = BitmapLoader.resize(formatted,
						DeviceUtils.dpToPx(roundToCornersDp,
								resources));
			} else if (roundToCornersDp == -1) {
				formatted = BitmapLoader.toSquare(formatted);
			}

			if (formatAs == -1) {
				formatted = BitmapLoader.toCircle(formatted);
			}
		}

		return formatted;

	}

	private ImageListener createCallback(Resources resources, ImageView imageView,
			Drawable defaultImage, boolean crossFade, int maxWidth,
			int maxHeight, int roundToCornersDp, ScaleType loadingScaleType,
			ScaleType failureScaleType) {
		return new ImageLoadCallback(this, imageView, failureScaleType,
				resources, crossFade, loadingScaleType, defaultImage);
	}

	@TargetApi(12)
	static void showBitmap(final ImageView imageView, Bitmap formattedImage,
			Resources resources, boolean crossFade) {

		// From API 12 the view fades out over 125 ms, or at once if it shows nothing, and
		// FadeOutListener receives the new bitmap. Older versions cross-fade from the current
		// drawable, or from transparent, to the bitmap over 250 ms.
		if (crossFade && DeviceUtils.hasHoneycombMr1()) {
			imageView
					.animate()
					.alpha(0f)
					.setDuration(imageView.getDrawable() == null ? 0 : 125)
					.setListener(
							new FadeOutListener(imageView, formattedImage));
		} else if (crossFade) {

			Drawable fallbackDrawable = imageView.getDrawable() != null ? imageView
					.getDrawable() : transparentDrawable;
			BitmapDrawable result = new BitmapDrawable(resources,
					formattedImage);
			TransitionDrawable crossfader = new TransitionDrawable(
					new Drawable[] { fallbackDrawable, result });
			imageView.setImageDrawable(crossfader);
			crossfader.startTransition(250);
		} else {
			imageView.setImageBitmap(formattedImage);
		}

	}

}
