package com.zenvivel.strong.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a BarrageView and the values that drive it.
 */
public abstract class BarrageAdapter {

	/**
	 * The item index at which the barrage counts as ended.
	 */
	public abstract int getCount();

	/**
	 * The number of items the adapter holds.
	 */
	public abstract int getSize();

	/**
	 * The number of rows the items run in.
	 */
	public abstract int getSpanCount();

	/**
	 * The gap between items, in dp.
	 */
	public abstract int getOffset();

	/**
	 * The duration of one scroll step, in milliseconds.
	 */
	public abstract int getDuration();

	/**
	 * The view for the item at position, reusing convertView when it is not null.
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
