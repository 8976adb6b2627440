/*
 * Grid adapter with one row per date group of the PhotoListActivity. The row count is the size of
 * photosByDate, and each row shows the date from dates at that position together with that date's
 * photos.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.ItemBase;

import java.util.ArrayList;

class StringPagedLoader extends ItemBase<String> {

    final PhotoListActivity activity;

    StringPagedLoader(PhotoListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photosByDate.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder;
        // A fresh cell gets a PhotoGridHolder stored as its tag; a recycled cell reuses that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.photo_list_item_cell, null, false);
            holder = new PhotoGridHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag();
        }
        holder.timeView.setText(activity.dates.get(position));
        // Assumes dates has an entry for each position counted from photosByDate; the second
        // argument is countPhotosBefore for later rows and 0 for the first row.
        holder.bindPhotos((ArrayList) activity.photosByDate.get(activity.dates.get(position)), position != 0 ? activity.countPhotosBefore(position) : 0);

        return convertView;
    }
}
