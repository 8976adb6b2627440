/*
 * Callback receiving an HDLikeView and its liked state after a change.
 */
package com.zenvivel.strong.widget;

public interface OnLikeStateListener {
    void onLikeStateChanged(HDLikeView likeView, boolean liked);
}
