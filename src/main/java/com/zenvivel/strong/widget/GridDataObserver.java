/*
 * Keeps a StaggeredGridView in step with its adapter. On a change it records the old and new item
 * counts and drops transient views. Without stable ids, it also clears layout records, recycles
 * all views and resets each column's bottom to its top before requesting layout. The grid field
 * must be set first.
 */
package com.zenvivel.strong.widget;

import android.database.DataSetObserver;

class GridDataObserver extends DataSetObserver {

    /**
     * The StaggeredGridView to update on adapter changes.
     */
    StaggeredGridView grid;

    /**
     * Default constructor.
     */
    GridDataObserver() {
        super();
    }

    @Override
    public void onChanged() {
        grid.dataChanged = true;
        grid.oldItemCount = grid.itemCount;
        grid.itemCount = grid.adapter.getCount();

        grid.recycler.clearTransient();
        if (!grid.hasStableIds) {
            grid.layoutRecords.clear();

            grid.recycleAllViews();

            final int n = grid.columnCount;
            for (int i = 0; i < n; i++) {
                grid.itemBottoms[i] = grid.itemTops[i];
            }
        }

        grid.requestLayout();
    }

    @Override
    public void onInvalidated() {
    }
}
