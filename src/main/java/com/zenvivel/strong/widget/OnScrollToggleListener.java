/*
 * Callback receiving a list view and its new toggled state as a boolean.
 */
package com.zenvivel.strong.widget;

import android.widget.AbsListView;

public interface OnScrollToggleListener {

    public void onScrollToggled(AbsListView listView, boolean toggled);
}
