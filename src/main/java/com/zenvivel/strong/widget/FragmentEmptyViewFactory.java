/*
 * Lets HDListFragment act as an EmptyViewFactory: each request ignores the list passed in and
 * returns the fragment's createEmptyView result.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.AbsListView;

class FragmentEmptyViewFactory implements EmptyViewFactory {

    final HDListFragment fragment;

    FragmentEmptyViewFactory(HDListFragment f) {
        fragment = f;
    }

    @Override
    public View createEmptyView(AbsListView listView) {
        return fragment.createEmptyView();
    }
}
