/*
 * Per-row view holder: createView builds a row's view once and bindItem refills it for each item
 * shown.
 */
package com.android.lib.base;

import android.view.View;

public interface AdapterHelper<T> {
  
	public  View createView(int type);
	public void bindItem(T item,int position,int type);
}
