/*
 * Caches the five views of one privilege_list_cell row, so PrivilegeListAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.zenvivel.strong.ui.square;

import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;

 class PrivilegeViewHolder {
    HDPortrait portraitView;
    TextView moneyView;
    TextView nameView;
    TextView numView;
    TextView levelView;

    final PrivilegeCenterActivity activity;

    PrivilegeViewHolder(PrivilegeCenterActivity activity) {
        this.activity = activity;
    }
}
