/*
 * Forwards item clicks to the fragment's onListItemClick. The parent is cast to ListView, so this
 * listener must only be set on a ListView.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final HDListFragment fragment;

    ListItemClickListener(HDListFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        fragment.onListItemClick((ListView) parent, view, position, id);
    }
}
