/*
 * Handles goto.board_help_view links: each click starts GameboardCommentActivity2 from the host
 * view's context, passing the link's uid string unchanged as the args_resid extra.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.game.GameboardCommentActivity2;

class BoardHelpClickListener implements View.OnClickListener {
    final LinkMessageView host;
    final String uid;

    BoardHelpClickListener(LinkMessageView host, String uid){
        this.host = host;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), GameboardCommentActivity2.class);
        i.putExtra("args_resid", uid);
        host.getContext().startActivity(i);
    }

}
