/*
 * Click listener on an invite's accept button. It sends a signed friend/agree request with the
 * invite's resource id and agreed set to 1. FriendAgreeCallback handles the reply and updates the
 * stored message at the list position captured here.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendAgree;

class FriendAgreeClick implements View.OnClickListener {
    final InviteMsgView view;
    Common.FriendInviteMsg msg;
    int position;

    public FriendAgreeClick(InviteMsgView view, int position, Common.FriendInviteMsg msg) {
        this.view = view;
        this.msg = msg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SignedRequest<FriendAgree> request = new FriendAgreeCallback(this, view.getContext());
        FriendAgree.Input input = new FriendAgree.Input();
        input.setResid(msg.getResid());
        input.setAgreed(1);
        request.callApi("friend/agree", input, FriendAgree.class);
    }
}
