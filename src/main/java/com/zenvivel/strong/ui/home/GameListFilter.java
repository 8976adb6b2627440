/*
 * Keeps a copy of the adapter's full game list and matches typed text against it. performFiltering
 * builds the matched list off the UI thread. publishResults swaps that list into the adapter and
 * remembers it, so the next pass can tell its own output from fresh data.
 */
package com.zenvivel.strong.ui.home;

import android.text.TextUtils;
import android.widget.Filter;

import com.zenvivel.strong.model.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the drawer's game list to the games whose name contains the typed text.
 */
class GameListFilter extends Filter {
    final GameListAdapter adapter;
    private volatile List<Common.GameListItem> allItems;
    private volatile List<Common.GameListItem> shownItems;

    GameListFilter(GameListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs off the UI thread. Matching is case-sensitive; an empty constraint matches nothing.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Common.GameListItem> current = adapter.getItems();
        // If the adapter still shows the last published result, it holds only a subset, so the
        // kept full list is reused; any other contents count as new data and are copied.
        if (allItems == null || !current.equals(shownItems)) {
            allItems = new ArrayList<Common.GameListItem>(current);
        }
        List<Common.GameListItem> items = allItems;
        ArrayList<Common.GameListItem> matched = new ArrayList<Common.GameListItem>();
        for (Common.GameListItem item : items) {
            if (!TextUtils.isEmpty(constraint) && item.getName().contains(constraint)) {
                matched.add(item);
            }
        }
        results.count = matched.size();
        results.values = matched;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList<Common.GameListItem> values = (ArrayList<Common.GameListItem>) results.values;
        if (values != null) {
            adapter.clearItems();
            adapter.addItems(values);
            // The next pass compares the adapter's items with this list to spot fresh data.
            shownItems = values;
        }
    }
}
