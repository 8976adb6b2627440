/*
 * ArrayAdapter whose rows are built by the list view's itemViewListener, not by the adapter's own
 * text view resource.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class ListViewAdapter extends ArrayAdapter {

    final HDListView listView;

    ListViewAdapter(HDListView lv, final Context context,
            final int textViewResourceId, @SuppressWarnings("rawtypes")
            final List objects) {
        super(context, textViewResourceId, objects);
        listView = lv;
    }

    @Override
    public View getView(int position,
            View convertView, ViewGroup parent) {

        // The item, the recycled convertView, the parent and the position all go to the factory.
        // With no factory set, getView returns null.
        if (listView.itemViewListener != null) {

            final View itemView = listView.itemViewListener
                    .createItemView(listView,
                            getItem(position),
                            convertView,
                            parent,
                            position);

            return itemView;
        }
        else {
            return null;
        }
    }
}
