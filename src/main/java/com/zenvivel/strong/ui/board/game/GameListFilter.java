/*
 * Filters the game adapter by name substring. It keeps the full list in originalItems and the last
 * published result in shownItems. When the adapter no longer holds that result, the adapter's
 * current items become the new original. performFiltering does the matching, and publishResults
 * replaces the adapter contents.
 */
package com.zenvivel.strong.ui.board.game;

import android.text.TextUtils;
import android.widget.Filter;

import com.zenvivel.strong.model.Common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GameListFilter extends Filter {
    final GameListAdapter2 adapter;
    private List originalItems;
    private List shownItems;

    GameListFilter(GameListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List current = this.adapter.getItems();
        // If the adapter still shows the last result, filtering restarts from the saved full list,
        // not the narrowed one. For example, filtering "ab" and then "a" still searches every
        // game.
        if (this.originalItems == null || !current.equals(this.shownItems)) {
            this.originalItems = new ArrayList(current);
        }
        List items = this.originalItems;
        ArrayList matched = new ArrayList();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            Common.GameListItem item = (Common.GameListItem)iterator.next();
            // An empty or null constraint matches nothing. Matching is a case-sensitive substring
            // test on the name.
            if (!TextUtils.isEmpty(constraint) && item.getName().contains(constraint)) {
                matched.add(item);
            }
        }

        results.count = matched.size();
        results.values = matched;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        int count = results.count;
        ArrayList values = (ArrayList)results.values;
        if (values != null) {
            this.adapter.clear();
            this.adapter.addItems(values);
            // Saves the published list so the next call can tell whether the adapter's items
            // changed since then.
            this.shownItems = values;
        }

    }
}
