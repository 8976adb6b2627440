/*
 * Callback receiving the new scroll state value.
 */
package com.zenvivel.strong.widget;

public interface ScrollStateListener {
    void onScrollStateChanged(int scrollState);
}
