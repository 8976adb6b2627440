/*
 * Binds each game in GameSearchFragment's results to a GameSearchCell: the title with the current
 * keyword highlighted, the player count, the icon and the star rating.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameSearchAdapter extends ItemBase<Common.GameListItem> {
    final GameSearchFragment fragment;

    GameSearchAdapter(GameSearchFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameSearchCell cell;
        // A cell is created once per new row and kept as the view tag, so recycled rows reuse
        // their looked-up views.
        if (convertView == null) {
            cell = new GameSearchCell(fragment.getActivity());
            convertView = cell.rootView;
            convertView.setTag(cell);
        } else {
            cell = (GameSearchCell) convertView.getTag();
        }

        Common.GameListItem item = getItem(position);
        cell.highlightTitle(item.getName(), fragment.keyword);
        cell.countView.setText(String.valueOf(item.getCountplayer()));

        // The icon is requested through the fragment's image loader on every bind, including binds
        // of recycled rows.
        new ImageRequestBuilder(fragment.getImageLoader()).setUrl(item.getIcon()).loadInto(cell.iconView);
        // The star value passes through CommonUtils.roundToHalf before it reaches the rating bar.
        cell.ratingBar.setRating(CommonUtils.roundToHalf(item.getStar()));

        return convertView;
    }
}
