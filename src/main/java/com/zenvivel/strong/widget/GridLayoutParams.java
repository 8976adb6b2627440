package com.zenvivel.strong.widget;

import android.view.ViewGroup;

/**
 * Layout params of a StaggeredGridView child. The grid sets the width from the column width and
 * the span; the height is the item's own.
 */
class GridLayoutParams extends ViewGroup.LayoutParams {

    /**
     * Number of columns the child spans: 1 for items, all columns for the header and footer.
     */
    int span = 1;

    /**
     * The adapter position the view shows.
     */
    int position;

    /**
     * The adapter view type, which selects the scrap list.
     */
    int viewType;

    /**
     * The first column the child occupies.
     */
    int column;

    /**
     * The adapter id of the item the view shows.
     */
    long id = -1;

    GridLayoutParams(int height) {
        super(MATCH_PARENT, height);
    }

    GridLayoutParams(ViewGroup.LayoutParams other) {
        super(other);
        // The grid decides the width.
        width = MATCH_PARENT;
    }
}
