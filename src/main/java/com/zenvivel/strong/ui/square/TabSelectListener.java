package com.zenvivel.strong.ui.square;

/**
 * Told when a tab of a GameExperienceTabbar is tapped; index is the tab's position.
 */
public interface TabSelectListener {

    void onTabSelected(GameExperienceTabbar tabbar, int index);
}
