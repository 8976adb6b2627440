/*
 * Handles goto.gamecard links. On click, the Appurl's JSON data is parsed into a GoPub with Gson.
 * Its account id and game id, plus the link title, are then passed as extras to
 * GameIdCardDetailActivity.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.model.manual.GoPub;
import com.zenvivel.strong.ui.usercenter.GameIdCardDetailActivity;
import com.google.gson.Gson;

class GameIdCardClickListener implements View.OnClickListener{
    final LinkMessageView host;
    final Appurl link;

    GameIdCardClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Gson jp = new Gson();
        // Parsing is repeated on every click rather than done once when the listener is built.
        GoPub pubAccount = jp.fromJson(link.getData(), GoPub.class);
        Intent i = new Intent(host.getContext(), GameIdCardDetailActivity.class);
        i.putExtra("accountid",pubAccount.getAccountid());
        i.putExtra("gameid",pubAccount.getGameid());
        i.putExtra("title",link.getTitle());
        host.getContext().startActivity(i);
    }
}
