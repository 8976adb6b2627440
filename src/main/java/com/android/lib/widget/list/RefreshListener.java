/*
 * Called by BounceListView when a released pull starts a refresh.
 */
package com.android.lib.widget.list;

public interface RefreshListener {
	/**
	 * 下拉松手触发刷新时调用
	 */
	public void onRefresh();
}
