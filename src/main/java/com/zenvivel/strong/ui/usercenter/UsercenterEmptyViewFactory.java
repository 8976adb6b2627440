/*
 * Supplies the placeholder view for an empty user-center feed by inflating usercenter_feed_empty
 * with the activity as context; the view is returned detached, with no click handling or layout
 * params.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class UsercenterEmptyViewFactory extends EmptyViewProvider {

    final UsercenterActivity activity;

    UsercenterEmptyViewFactory(UsercenterActivity parent) {
        super();
        activity = parent;
    }

    @Override
    public View createEmptyView() {
        View view = LayoutInflater.from
                (activity).inflate
                (R.layout.usercenter_feed_empty, null, false);
        return view;
    }
}
