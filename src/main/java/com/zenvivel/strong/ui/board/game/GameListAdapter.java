/*
 * List adapter for the game search screen: it reuses GameCell holders through the row view's tag
 * and fills each row with the game's name, player count and icon.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

class GameListAdapter extends ItemBase<Common.GameListItem> {
    final GameboardSelectActivity owner;

    GameListAdapter(GameboardSelectActivity owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GameCell cell;
        if (convertView == null) {
            // The owning activity serves as both owner and Context.
            cell = new GameCell(owner, owner);
            convertView = cell.view;
            convertView.setTag(cell);
        }else{
            cell = (GameCell)convertView.getTag();
        }

        Common.GameListItem item = getItem(position);
        // The keyword is read from the owner on each bind, so rows redrawn after a keyword change
        // pick up the new highlight.
        cell.setNameHighlighted(item.getName(), owner.keyword);
        cell.countView.setText(String.valueOf(item.getCountplayer()));

        new ImageRequestBuilder(owner.getImageLoader()).setUrl(item.getIcon()).loadInto(cell.iconView);

        return convertView;
    }
}
