package com.android.lib.widget.list;

import android.content.Context;

/**
 * view工厂实现
 */
public interface BounceViewFactory {
	/**
	 * 创建一个顶部view
	 * 
	 * @param context
	 *            context实例
	 * @return 头部视图
	 */
	HeaderView createHeaderView(Context context);

	/**
	 * 创建一个底部view
	 * 
	 * @param context
	 *            context实例
	 * @return 底部视图
	 */
	FooterViewProvider createFooterView(Context context);
}
