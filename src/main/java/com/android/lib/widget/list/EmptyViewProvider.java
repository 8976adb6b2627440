package com.android.lib.widget.list;

import android.view.View;

/**
 * 提供列表无数据时显示的空视图
 */
public abstract class EmptyViewProvider {

	/**
	 * 在空view被添加到列表后调用
	 * 
	 * @param view
	 *            空view对象
	 */
	public void onViewAttached(View view) {
	}

	/**
	 * 创建空视图
	 * 
	 * @return 空视图
	 */
	public abstract View createEmptyView();
}
