package com.android.lib.widget.list;

/**
 * 用于鉴定手指的移动取向
 */
enum PullDirection {

	/**
	 * 从内容面板下拉中
	 */
	PULL_FROM_TOP,
	/**
	 * 从内容面板上拉中
	 */
	PULL_FROM_BOTTOM;
}
