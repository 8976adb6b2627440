/*
 * Click listener on a group application's accept button. It sends a signed group/agree request
 * with agreed set to 1 and the application's resource id. GroupAgreeCallback handles the reply and
 * rewrites the stored message at the captured position.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupAgree;

class GroupAgreeClick implements View.OnClickListener {
    final InviteMsgView view;
    int position;
    Common.GroupApplyMsg msg;

    public GroupAgreeClick(InviteMsgView view, int position, Common.GroupApplyMsg msg) {
        this.view = view;
        this.position = position;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        SignedRequest<GroupAgree> request = new GroupAgreeCallback(this, view.getContext());
        GroupAgree.Input input = new GroupAgree.Input();
        input.setAgreed(1);
        input.setResid(msg.getResid());
        request.callApi("group/agree", input, GroupAgree.class);
    }
}
