/*
 * Shows an avatar image loaded from a URL and opens the user's profile when tapped. Setup fixes a
 * 48dp request size, a default person placeholder and center-crop scaling. Each URL load builds a
 * new image request from the current size, placeholder and corner value, so those setters take
 * effect only if they run before the URL is set. The account and game ids are read only on click.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

/**
 * 通用的头像控件
 */
public class HDPortrait extends ImageView implements View.OnClickListener {

	private int accountId;
	private int size;
	private int defaultResId;
	private int cornerRadius;
	private String url;
	/**
	 * Stays -1 unless setGameId is called, and is passed as-is to the profile navigator.
	 */
	private int gameId = -1;

	public HDPortrait(Context context) {
		this(context, null);
		initView();
	}

	public HDPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 *初始化View
	 */
	private void initView() {
		size = CommonUtils.dpToPx(48, getContext());
		setOnClickListener(this);
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		setSize(size, size);
		setDefaultResId(R.drawable.pic_person);
		setCornerRadius(4);
	}

	public ImageLoader getImageLoader() {
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		return ((BaseActivity)getContext()).getImageLoader();
	}
	
	public void setAccountId(int mAccountId) {
		this.accountId = mAccountId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setDefaultResId(int defaultResId) {
		this.defaultResId = defaultResId;
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public void setSize(int width, int height) {
		// Keeps the larger side as the request size: width 40 and height 60 give 60.
		this.size = width > height ? width : height;
	}

	public int getAccountId() {
		return this.accountId;
	}

	public void setUrl(String url) {
		this.url = url;
		// A defaultResId of -1 means no placeholder drawable is shown while loading.
		new ImageRequestBuilder(getImageLoader()).setUrl(url).setPlaceholder(defaultResId == -1 ? null : getResources().getDrawable(defaultResId)).setSize(size).setPlaceholderResId(cornerRadius).loadInto(this);
	}
	
	public void loadUrlWithLoader(String url,ImageLoader loader) {
		this.url = url;
		new ImageRequestBuilder(loader).setUrl(url).setPlaceholder(defaultResId == -1 ? null : getResources().getDrawable(defaultResId)).setSize(size).setPlaceholderResId(cornerRadius).loadInto(this);
	}
	
	public void loadUrlWithDefault(String url, int defaultResId){
		// This runs first so that the request built inside setUrl uses the new placeholder.
		setDefaultResId(defaultResId);
		setUrl(url);
	}
	

	public String getUrl() {
		return url;
	}
	
	public void setUrlAndAccountId(String photo, int accountId) {
		setUrl(photo);
		setAccountId(accountId);
	}
	
	public void setImageResId(int resId) {
		setImageResource(resId);
	}
	
	public void setMargin(int padding) {
		this.setPadding(padding, padding, padding, padding);
	}

	@Override
	public void onClick(View v) {
		Navigator.openUserProfile(getContext(), accountId, gameId);
	}
}
