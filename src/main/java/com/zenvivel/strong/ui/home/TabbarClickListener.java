package com.zenvivel.strong.ui.home;

/**
 * Listener of {@link HomeTabbar} taps.
 */
interface TabbarClickListener {

    /**
     * Asked before a tap switches tabs; false keeps the current tab.
     */
    boolean canSwitch();

    void onTabSelected(HomeTabbar tabbar, int index);
}
