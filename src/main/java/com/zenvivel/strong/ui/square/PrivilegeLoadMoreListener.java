/*
 * Asks PrivilegeCenterActivity to request privileges again, passing true, each time its list is
 * scrolled to the bottom; requestPrivileges decides what that flag selects.
 */
package com.zenvivel.strong.ui.square;

import android.widget.AbsListView;

import com.zenvivel.strong.widget.OnBottomScrollListener;

 class PrivilegeLoadMoreListener implements OnBottomScrollListener {

     final PrivilegeCenterActivity activity;

     PrivilegeLoadMoreListener(PrivilegeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolledToBottom(AbsListView view) {
        activity.requestPrivileges(true);
    }
}
