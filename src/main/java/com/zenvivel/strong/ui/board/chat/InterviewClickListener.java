/*
 * Handles goto.interview links. On click, the link's JSON data is parsed into a GoPub with Gson.
 * Its account id and game id are passed as args_accountid and args_gameid to
 * InterviewDetailsActivity, which is started from the host view's context. Unlike the game card
 * handler, no title is passed.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.model.manual.GoPub;
import com.zenvivel.strong.ui.usercenter.InterviewDetailsActivity;
import com.google.gson.Gson;

class InterviewClickListener implements View.OnClickListener{
    final LinkMessageView host;
    final Appurl link;

    InterviewClickListener(LinkMessageView host, Appurl link){
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Gson jp = new Gson();
        GoPub pubAccount = jp.fromJson(link.getData(), GoPub.class);

        Intent intent = new Intent(host.getContext(), InterviewDetailsActivity.class);
        intent.putExtra("args_accountid",pubAccount.getAccountid());
        intent.putExtra("args_gameid",pubAccount.getGameid());
        host.getContext().startActivity(intent);
    }
}
