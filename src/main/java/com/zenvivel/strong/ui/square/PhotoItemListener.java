package com.zenvivel.strong.ui.square;

/**
 * Callbacks from the photo views to their host for refresh, paging, comments and visibility.
 */
public abstract interface PhotoItemListener {

	public void onRefresh();
	
	public void onComment(String id);

	public void onVisibilityChange(boolean b);
	
	public void onLoadMore();

	public void onRefreshState(boolean refresh);

}
