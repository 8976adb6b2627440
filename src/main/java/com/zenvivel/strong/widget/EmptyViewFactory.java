/*
 * Supplies the view a list shows when it has no items.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.AbsListView;

public interface EmptyViewFactory {

    View createEmptyView(AbsListView listView);
}
