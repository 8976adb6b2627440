package com.zenvivel.strong.ui.board.game;

/**
 * 选项卡选中监听器
 * 
 */
public interface OnTabSelectedListener {

	/**
	 * 
	 * 选项卡改变
	 * 
	 * @param tabbar
	 *            选项卡视图
	 * @param selectedPosition
	 *            选中位置
	 */
	public void onTabSelected(GameboardTabbar tabbar, int selectedPosition);

}
