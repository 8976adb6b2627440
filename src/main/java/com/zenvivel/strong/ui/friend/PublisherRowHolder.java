/*
 * Inflates one grid row and wraps its three cell views in PublisherItemHolder objects. The
 * three-element array matches the three slots PublisherListAdapter fills per row.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;

class PublisherRowHolder {

    final MyPublisherActivity activity;

    public View cellView;

    public PublisherItemHolder[] items;

    public PublisherRowHolder(MyPublisherActivity ac, Context context) {
        this.activity = ac;
        // Inflated with no parent; the adapter returns cellView as the row view and stores this
        // holder in its tag.
        cellView = LayoutInflater.from(context).inflate(R.layout.pub_list_cell, null, false);
        items = new PublisherItemHolder[3];
        items[0] = new PublisherItemHolder(activity, cellView.findViewById(R.id.pub_list_item1));
        items[1] = new PublisherItemHolder(activity, cellView.findViewById(R.id.pub_list_item2));
        items[2] = new PublisherItemHolder(activity, cellView.findViewById(R.id.pub_list_item3));
    }
}
