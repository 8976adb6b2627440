/*
 * Callback receiving the scroll change on both axes and the resulting position.
 */
package com.zenvivel.strong.widget;

public interface OnScrollChangedListener {
    void onScrollChanged(int deltaX, int deltaY, int x, int y);
}
