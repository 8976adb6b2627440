/*
 * Supplies the placeholder that PrivilegeCenterActivity's list shows when it has no rows.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.EmptyViewFactory;

 class EmptyViewProvider implements EmptyViewFactory {

     final PrivilegeCenterActivity activity;

     EmptyViewProvider(PrivilegeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createEmptyView(AbsListView listView) {
        ImageView emptyView = new ImageView(activity);
        emptyView.setImageResource(R.drawable.com_pic_nogife);
        return emptyView;
    }
}
