package com.android.lib.widget.list;

/**
 * 监听器回调通知加载更多事件
 */
public interface LoadMoreListener {
	/**
	 * 列表滚动到底部需要加载更多时调用
	 */
	public void onLoadMore();
}
