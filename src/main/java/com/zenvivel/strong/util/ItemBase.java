/*
 * Generic list adapter base that keeps a context plus paging and index state for subclasses; its
 * rows are built through the helper returned by createAdapterHelper.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.android.lib.base.BaseListAdapter;

public class ItemBase<T> extends BaseListAdapter<T> {
	public int columnCount = 2;
	protected long timeStamp = 0;
	protected long updateTime = 0;
	protected long refreshTime = 0;
	protected long lastLoadTime = 0;
	protected long cacheTime = 0;
	protected long expireTime = 0;
	protected long retryTime = 0;
	/**
	 * Starts at -1 until setCurrentIndex is called.
	 */
	protected int currentIndex = -1;
	protected int lastIndex = -1;
	protected int lastPage;

	public Context context;

	public ItemBase(Context context) {
		this.context = context;
	}

	@Override
	protected AdapterHelper<T> createHolder() {
		// Delegates to createAdapterHelper, which returns null in this class.
		return createAdapterHelper();
	}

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

	/**
	 * The paging seq of the next request, the same as the time stamp.
	 */
	public void setSeq(long seq) {
		// Writes the same field as setTimeStamp, so getTimeStamp returns the last value set by
		// either setter.
		this.timeStamp = seq;
	}

	public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

}
