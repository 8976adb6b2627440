/*
 * Callbacks to bind an item by position and to lay it out at left and top.
 */
package com.zenvivel.strong.widget;

import android.view.ViewGroup;

public interface StaggeredItemCallback {
	
	void onBindItem(ViewGroup vg, int position);
	
	void onLayoutItem(ViewGroup vg, int position, int left, int top);
	
}
