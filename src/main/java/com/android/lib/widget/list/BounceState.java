package com.android.lib.widget.list;

enum BounceState {
	/**
	 * 下拉刷新
	 */
	PULL_TO_REFRESH,
	/**
	 * 松手刷新
	 */
	RELEASE_TO_REFRESH,
	/**
	 * 刷新中
	 */
	REFRESHING,
	/**
	 * 加载更多
	 */
	LOADMORE,
	/**
	 * Idle state. LOADMORE is entered only from here.
	 */
	RESET;
}
