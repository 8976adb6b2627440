/*
 * Forwards editor actions from the search field to the search bar's listener, if one is set.
 */
package com.zenvivel.strong.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final HDSearchBar searchBar;

    SearchEditorActionListener(HDSearchBar sb) {
        searchBar = sb;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (searchBar.listener != null) {
            searchBar.listener.onEditorAction(searchBar, v, actionId,
                    event);
        }
        // Returns false so the action is never treated as consumed and the default editor handling
        // still runs.
        return false;
    }
}
