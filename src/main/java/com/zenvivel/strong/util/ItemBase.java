package com.zenvivel.strong.util;

import android.content.Context;

import com.android.lib.adapter.AdapterHelper;
import com.android.lib.adapter.AdapterItem;

/**
 * Base item with a default of 2 columns. The indices stay -1 until set.
 */
public class ItemBase<T> extends AdapterItem<T> {
	public int columnCount = 2;
	protected long timeStamp = 0;
	protected long updateTime = 0;
	protected long refreshTime = 0;
	protected long lastLoadTime = 0;
	protected long cacheTime = 0;
	protected long expireTime = 0;
	protected long retryTime = 0;
	protected int currentIndex = -1;
	protected int lastIndex = -1;

	public Context context;

	public ItemBase(Context context) {
		this.context = context;
	}

	/**
	 * This base supplies no adapter helper and returns null.
	 */
	@Override
	protected AdapterHelper<T> createAdapterHelper() {
		return null;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

}
