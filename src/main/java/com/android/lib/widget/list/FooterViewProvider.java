package com.android.lib.widget.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表底部视图的提供者
 */
public interface FooterViewProvider {
	/**
	 * 创建要添加到列表底部的footer视图
	 * 
	 * @param context
	 *            Android上下文
	 * @param parent
	 *            父容器
	 * @return footer视图
	 */
	View createFooterView(Context context, ViewGroup parent);

	/**
	 * 获取加载更多时显示、平时隐藏的footer视图
	 * 
	 * @return footer视图
	 */
	View getFooterView();
}
