/*
 * Handles a tap on a game card's icon or name. It opens the game screen through Navigator, using
 * the adapter's context and the game id and name captured when the card was bound.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class GameCardClickListener implements View.OnClickListener {

    final GameCardAdapter adapter;
    final Common.GameUchome uchome;

    GameCardClickListener(GameCardAdapter adapter, Common.GameUchome uchome) {
        this.adapter = adapter;
        this.uchome = uchome;
    }

    @Override
    public void onClick(View v) {
        Navigator.openGameView(adapter.context, uchome.getId_(), uchome.getName());
    }

}
