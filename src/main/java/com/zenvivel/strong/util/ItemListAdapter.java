/*
 * List-backed adapter built on the slide-in base. It answers count, item and id queries from its
 * list and calls notifyDataSetChanged after each add, clear or remove; createItemView returns null
 * here.
 */
package com.zenvivel.strong.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.e.ScrollSpeedListener;
import com.zenvivel.strong.e.SlideInAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter<T> extends SlideInAdapter {
	public int viewTypeCount = 2;
	protected long timeStamp = 0;
	protected long updateTime = 0;
	protected long refreshTime = 0;
	protected long lastLoadTime = 0;
	protected long cacheTime = 0;
	protected long expireTime = 0;
	protected long retryTime = 0;
	protected int currentIndex = -1;
	protected int lastIndex = -1;
	protected List<T> items;
	protected Context context2;
	private boolean notifyEnabled = true;

	public ItemListAdapter(Context context, ScrollSpeedListener mAnimationSpeedListener) {
		this(context, mAnimationSpeedListener, new ArrayList<T>());
	}

	/**
	 * The given list is stored, not copied, so later add, clear and remove calls change the
	 * caller's list too.
	 */
	public ItemListAdapter(Context context, ScrollSpeedListener mAnimationSpeedListener, List<T> items) {
		super(context, mAnimationSpeedListener);
		this.context2 = context;
		this.items = items;
	}

	public void addItems(List<T> items) {
		this.items.addAll(items);
		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}    

	public void clearItems() {
		this.items.clear();
		// The inherited animatedPositions is emptied along with the items, so no recorded
		// positions carry over to the new content.
		animatedPositions.clear();
		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public void removeItem(int position){
		// Removes by index and shifts later items down; an index outside 0..size-1 throws.
		this.items.remove(position);
		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are removed.
		return position;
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

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}


}
