/*
 * Loads a remote image into this view through an ImageRequestBuilder, using per-view settings for
 * placeholder, size and error resource. When the URL carries a local prefix, it decodes the local
 * file directly instead. The setters only store values, which each load call reads at the moment
 * it runs, so they must be set before loading.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

import java.io.File;

/**
 * 网络请求 ImageView
 */
public class HDNetworkImageView extends ImageView {

	private static final ColorDrawable placeholderDrawable = new ColorDrawable(android.R.color.transparent);
	
	// 默认图片
	private int defaultResId = -1;
	// 加载失败后的图片
	private int errorResId = 0;
	
	private int blurRadius = 0; // 模糊度
	
	/**
	 * Request size used by loadImageScaled and loadImageWithDefaults; it stays 0 until
	 * setRequestParams is called.
	 */
	private int reqWidth; 
	private int reqHeight;
	
	public HDNetworkImageView(final Context context) {
		this(context, null);
	}
	
	public HDNetworkImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HDNetworkImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @param url
	 * @param imageLoader
	 * @param scaleMode
	 */
	public void loadImageScaled(final String url, final ImageLoader imageLoader, final ScaleType scaleMode, final ScaleType fallbackScaleType) {
		new ImageRequestBuilder(imageLoader)
                .setUrl(url)
                .setPlaceholder(defaultResId == -1 ? null : getResources().getDrawable(defaultResId))
                .setWidth(reqWidth)
                .setHeight(reqHeight)
                .setPlaceholderResId(errorResId)
                .setErrorResId(blurRadius)
                .setScaleType(scaleMode).setFallbackScaleType(fallbackScaleType).loadInto(this);
	}
	
	/**
	 * 加载图片
	 * @param url 图片地址
	 * @param cache ImageLoader
	 */
	public void loadImageSized(final String url, final ImageLoader cache, final int maxWidth, final int maxHeight) {

		// A URL with the local prefix names a file path: the text after the prefix up to the last
		// '?', or to the end when there is no '?'. Example: the prefix followed by /data/a.jpg?w=1
		// gives /data/a.jpg.
		if(url != null && url.startsWith("http://hdlocal")){
			int idx = url.lastIndexOf("?");
			if (idx < "http://hdlocal".length()) {
				idx = url.length();
			}
			String path = url.substring("http://hdlocal".length(), idx);
			// The bitmap is decoded within the given bounds; if the file is missing, the view is
			// left unchanged.
			if(new File(path).exists()){
				this.setImageBitmap(BitmapLoader.decodeFile(path, maxWidth, maxHeight));
				// A pending Volley request stored in the tag is cancelled and cleared, so its
				// result does not replace the local bitmap.
				if (getTag() instanceof ImageContainer) {
					((ImageContainer) getTag()).cancelRequest();
					setTag(null);
				}
			}
		} else {
			new ImageRequestBuilder(cache).setUrl(url).setPlaceholder(defaultResId==-1?null:getResources().getDrawable(defaultResId)).setWidth(maxWidth).setHeight(maxHeight).setPlaceholderResId(errorResId).setErrorResId(blurRadius).loadInto(this);
		}
	}
	
	/**
	 * @param url
	 * @param cache
	 * @param bounds
	 */
	public void loadImageSquare(final String url, final ImageLoader cache, final int bounds) {
		// Uses the same bound for width and height.
		this.loadImageSized(url, cache, bounds, bounds);
	}
	
	/**
	 * 加载图片 使用默认参数
	 * @param url 图片地址
	 * @param cache ImageLoader
	 */
	public void loadImageWithDefaults(final String url, final ImageLoader cache) {
		this.loadImageSized(url, cache, this.reqWidth, this.reqHeight);
	}

	/**
	 * 模糊度
	 * @param radius
	 */
	public void setBlur(final int radius){
		this.blurRadius = radius;
	}
	
	/**
	 * 设置默认图片
	 * @param resId
	 */
	public void setDefaultResId(final int resId) {
		this.defaultResId = resId;
	}
	
	/**
	 * 设置默认请求参数
	 * @param width
	 * @param height
	 * @param resId
	 */
	public void setRequestParams(final int width, final int height, final int resId) {
		this.reqWidth = width;
		this.reqHeight = height;
		this.errorResId = resId;
	}

}
