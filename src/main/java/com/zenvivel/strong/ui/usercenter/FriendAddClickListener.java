/*
 * Click handler for the follow button on a user card. It hands the account id, the isfriend type,
 * the button itself, the chat thread and the user's nickname to UserCardHelper.followFriend, which
 * sends the follow request and restyles this same button when it succeeds.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcNamecard;

class FriendAddClickListener implements View.OnClickListener {

    final UserCardHelper outer;
    private Context context;
    private int accountid;
    private int type;
    private TextView addOrChat;
    private Common.Avatar user;
    private UcNamecard.UcNamecardData data;

    public FriendAddClickListener(UserCardHelper outer, Context context, int accountid, int type, TextView addOrChat, UcNamecard.UcNamecardData data, Common.Avatar user) {
        this.outer = outer;
        this.context = context;
        this.accountid = accountid;
        this.type = type;
        this.addOrChat = addOrChat;
        this.data = data;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Thread and nickname come from the namecard data captured when the card was bound, not
        // from any later server state.
        outer.followFriend(context, accountid, type, addOrChat, this.data.getThread(), user.getNickname());
    }
}
