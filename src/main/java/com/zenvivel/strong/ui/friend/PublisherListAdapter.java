/*
 * Shows the publisher list as a grid of three per row: the adapter counts rows, and each row's
 * holder binds up to three consecutive items.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.ItemBase;

class PublisherListAdapter extends ItemBase<PublisherItem> {

    final MyPublisherActivity activity;
    
    public PublisherListAdapter(MyPublisherActivity ac, Context context) {
        super(context);
        this.activity = ac;
    }

    // 每行显示三个公众号
    @Override
    public int getCount() {
        // Rows are n/3 rounded up: 7 items give (7-1)/3+1 = 3 rows. The zero check is needed
        // because 0 items would give (0-1)/3+1 = 1 row under integer division.
        return items.size() > 0 ? (items.size() - 1) / 3 + 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublisherRowHolder holder;
        if (convertView == null) {
            holder = new PublisherRowHolder(activity, activity);
            convertView = holder.cellView;
            convertView.setTag(holder);
        } else {
            holder = (PublisherRowHolder) convertView.getTag();
        }
        for (int i = 0; i < 3; i++) {
            // For example, row 2 with 7 items covers indexes 6, 7 and 8; only index 6 exists, so
            // the last two cells are hidden.
            int index = position * 3 + i;
            if (index < items.size()) {
                holder.items[i].itemView.setVisibility(View.VISIBLE);
                PublisherItem item = items.get(index);
                holder.items[i].bind(item);
            } else {
                // INVISIBLE rather than GONE keeps the empty cells' space in the row layout.
                holder.items[i].itemView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

}
