/*
 * Click handler for the invite view on a user card. It keeps the account id, game id and name that
 * UserCardHelper.setupChatClick gives it, and sends them to ApiRequests.sendInvitecard on each
 * tap; the value stored as nickname is the game name that bindCard passes in.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.util.ApiRequests;

class ChatLinkClickListener implements View.OnClickListener {

    final UserCardHelper outer;
    private Context context;
    private int accountid;
    private int gameid;
    private String nickname;

    public ChatLinkClickListener(UserCardHelper outer, Context context, int accountid, int gameid, String nickname) {
        this.outer = outer;
        this.context = context;
        this.accountid = accountid;
        this.gameid = gameid;
        this.nickname = nickname;
    }


    @Override
    public void onClick(View v) {
        // Each tap issues a new invite request with the same stored values.
        ApiRequests.sendInvitecard(context, accountid, gameid, nickname);
    }
}
