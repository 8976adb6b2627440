package com.android.lib.widget.list;

import android.content.Context;
import android.view.View;

/**
 * 头部视图接口
 */
public interface HeaderView {
	/**
	 * A BounceListView uses two instances, one above the container and one inside the list, and
	 * both get the same labels. Takes View visibility constants.
	 */
	public void setVisibility(int visibility);

	/**
	 * 获取容器
	 * 
	 * @return 头部视图
	 */
	View getView();

	/**
	 * 在刷新时触发
	 */
	void onRefreshing();

	/**
	 * 重置视图
	 */
	void reset();

	/**
	 * 获取刷新结束后显示的文本
	 * 
	 * @param context
	 *            context
	 * @return 文本
	 */
	String getPullLabel(Context context);

	/**
	 * 获取松手即可刷新时的文本
	 * 
	 * @param context
	 *            context
	 * @return 松手刷新文本
	 */
	String getReleaseLabel(Context context);

	/**
	 * 获取下拉中尚未达到刷新距离时的文本
	 * 
	 * @param context
	 * @return 下拉刷新文本
	 */
	String getRefreshLabel(Context context);

	/**
	 * 获取刷新中的文本
	 * 
	 * @param context
	 * @return 刷新中文本
	 */
	String getRefreshingLabel(Context context);

	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            进度值
	 */
	void setProgress(float progress);

	/**
	 * 设置header的文本
	 * 
	 * @param label
	 *            文本
	 */
	void setLabelText(CharSequence label);

}
