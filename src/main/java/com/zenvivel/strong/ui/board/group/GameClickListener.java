/*
 * Click handler bound to one game. A click opens that game's page through Navigator, using the id
 * and name of the game captured when the listener was created.
 */
package com.zenvivel.strong.ui.board.group;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class GameClickListener implements View.OnClickListener {
    final ClassInfoActivity activity;
    final Common.Game game;

    GameClickListener(ClassInfoActivity activity, Common.Game game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        Navigator.openGameView(activity, game.getId_(), game.getName());
    }
}
