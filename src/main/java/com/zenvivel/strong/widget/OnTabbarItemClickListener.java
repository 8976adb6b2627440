package com.zenvivel.strong.widget;

/**
 * Told when a tab of an HDTabbar is clicked, with the clicked view's id.
 */
public interface OnTabbarItemClickListener {
	void onTabbarItemClick(HDTabbar tabbar, int id);
}
