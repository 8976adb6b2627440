/*
 * Handles goto.board links: on click the link uid is converted to an int with
 * CommonUtils.parseIntSafe, and GameboardGameActivity is started with that value as args_gameid,
 * from the host view's context.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.ui.board.game.GameboardGameActivity;
import com.zenvivel.strong.util.CommonUtils;

class GameboardGameClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final Appurl link;

    GameboardGameClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), GameboardGameActivity.class);
        i.putExtra("args_gameid", CommonUtils.parseIntSafe(link.getUid()));
        host.getContext().startActivity(i);
    }
}
