/*
 * Handles a tap on the empty-favorites text: it builds an Intent from the owning fragment's
 * activity and starts GameListActivity through that fragment.
 */
package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.game.GameListActivity;

class GameListClickListener implements View.OnClickListener{
    final HomeHeaderHelper header;

    GameListClickListener( HomeHeaderHelper header){
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(header.owner.getActivity(), GameListActivity.class);
        header.owner.startActivity(intent);
    }
}
