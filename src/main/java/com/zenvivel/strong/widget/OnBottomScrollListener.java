/*
 * Callback receiving the list view that was scrolled to its bottom.
 */
package com.zenvivel.strong.widget;

import android.widget.AbsListView;

public interface OnBottomScrollListener {
    void onScrolledToBottom(AbsListView listView);
}
