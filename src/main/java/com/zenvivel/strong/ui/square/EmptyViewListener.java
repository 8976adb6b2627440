/*
 * An EmptyViewFactory that holds a PhotoListActivity; createEmptyView ignores its parent argument
 * and returns null, and the stored activity is not read here.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;
import android.widget.AbsListView;

import com.zenvivel.strong.widget.EmptyViewFactory;

class EmptyViewListener implements EmptyViewFactory {

    final PhotoListActivity activity;

    EmptyViewListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createEmptyView(AbsListView parent) {
        return null;
    }

}
