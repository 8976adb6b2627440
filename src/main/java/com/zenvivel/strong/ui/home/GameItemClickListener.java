/*
 * Handles a tap on one favorite-game cell by opening that game's view, using the id and name of
 * the item captured when the cell was built.
 */
package com.zenvivel.strong.ui.home;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class GameItemClickListener implements View.OnClickListener{
    final HomeHeaderHelper header;
    final Common.GameListItem item;

    GameItemClickListener(HomeHeaderHelper helper, Common.GameListItem item){
        this.header = helper;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Navigator.openGameView(header.context, item.getId_(), item.getName());
    }
}
