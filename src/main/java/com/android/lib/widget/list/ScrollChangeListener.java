package com.android.lib.widget.list;

/**
 * 内容面板滚动事件监听器
 */
public interface ScrollChangeListener {
	/**
	 * 内容面板滚动时调用
	 * 
	 * @param l
	 *            横向滚动增量
	 * @param t
	 *            纵向滚动增量
	 */
	void onScrollChanged(int l, int t);
}
