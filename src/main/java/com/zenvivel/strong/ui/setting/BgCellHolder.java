/*
 * Builds one list row of three background cells and fills it from a slice of up to three items.
 * The constructor inflates the row layout once and wraps each of the three cell views in a
 * BackgroundItemHolder. bind then shows and binds as many cells as there are items and hides the
 * rest.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.BgimageUserbgs;

import java.util.List;

class BgCellHolder {
    public View cellView;
    public BackgroundItemHolder[] cells;
    private int[] cellIds = { R.id.cell_item1_view,
            R.id.cell_item2_view, R.id.cell_item3_view };
    final SettingChangeBgActivity activity;

    public BgCellHolder(SettingChangeBgActivity activity, Context context) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        cellView = inflater.inflate(R.layout.setting_changebg_cell, null,
                false);
        cells = new BackgroundItemHolder[cellIds.length];
        for (int i = 0; i < cellIds.length; i++) {
            cells[i] = new BackgroundItemHolder(activity, context,
                    cellView.findViewById(cellIds[i]));
        }
    }

    public void bind(List<BgimageUserbgs.BgimageUserbgsDataImagesItem> items) {
        for (int i = 0; i < cells.length; i++) {
            // With a one-item slice, cell 0 is shown and bound, while cells 1 and 2 are hidden and
            // keep whatever they were last bound to.
            cells[i].setViewVisible(i < items.size());
            if (i < items.size())
                cells[i].bind(items.get(i));
        }
    }
}
