/*
 * Builds the row view for one item from the item, a view to reuse, the parent and the position.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public interface ItemViewFactory {

    public View createItemView(AbsListView listview, Object obj,
            View view, ViewGroup parent, int ret);
}
