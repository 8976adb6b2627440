/*
 * When run, scrolls the comments list to a saved item and offset, and does nothing if the list
 * does not exist yet.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.widget.ListView;

class ScrollToPositionTask implements Runnable {
    final TaxonomyCommentsActivity owner;

    ScrollToPositionTask(TaxonomyCommentsActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        ListView listView = this.owner.listHelper.getListView();
        if(listView != null) {
            // Header count is added to the position, and the offset is measured from the bottom.
            // Height 1000 and scrollOffset 200 put the item's top 800 px down.
            listView.setSelectionFromTop(this.owner.scrollPosition + listView.getHeaderViewsCount(), listView.getHeight() - this.owner.scrollOffset);
        }

    }
}
