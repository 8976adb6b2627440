/*
 * Shows a flat list of background images as rows of three. getCount reports the number of rows.
 * getView reuses a row's BgCellHolder through the view tag and binds it with the slice that
 * getPageItems cuts for that row position.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.BgimageUserbgs;
import com.zenvivel.strong.util.ItemBase;

import java.util.ArrayList;
import java.util.List;

class BgImageAdapter extends ItemBase<BgimageUserbgs.BgimageUserbgsDataImagesItem> {
    final SettingChangeBgActivity activity;

    BgImageAdapter(SettingChangeBgActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // one row per three backgrounds, rounded up
        return (items.size() + 3 - 1) / 3;
    }

    public List<BgimageUserbgs.BgimageUserbgsDataImagesItem> getPageItems(int pageIndex) {
        List<BgimageUserbgs.BgimageUserbgsDataImagesItem> items = new ArrayList<BgimageUserbgs.BgimageUserbgsDataImagesItem>();
        for (int i = 0; i < 3; i++) {
            int index = pageIndex * 3 + i;
            // The last row may be short: with 7 items, row 2 takes only index 6 and then stops.
            if (index >= this.items.size())
                break;
            items.add(this.items.get(index));
        }
        return items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BgCellHolder holder;
        if (view == null) {
            holder = new BgCellHolder(activity, activity);
            view = holder.cellView;
            view.setTag(holder);
        }
        holder = (BgCellHolder) view.getTag();
        holder.bind(getPageItems(position));
        return view;
    }
}
