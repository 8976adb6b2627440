/*
 * Callback told whether the current page is the first and whether it is the last.
 */
package com.zenvivel.strong.widget;

public interface OnPageStateListener {

    void onPageStateChanged(boolean isFirstPage, boolean isLastPage);
}
