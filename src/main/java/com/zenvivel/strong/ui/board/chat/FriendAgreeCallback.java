/*
 * Handles the server reply to a friend-invite acceptance started by FriendAgreeClick. On success
 * it stores the inviter's avatar and friendship locally, marks the invite message as accepted,
 * rewrites it in the chat message table and shows the server's message in a centred toast. On
 * failure it shows the error text in the same kind of toast.
 */
package com.zenvivel.strong.ui.board.chat;

import com.google.gson.Gson;
import android.content.ContentValues;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FriendAgree;

class FriendAgreeCallback extends SignedRequest {
    final FriendAgreeClick owner;

    FriendAgreeCallback(FriendAgreeClick owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Both success overloads lead to handleAgreed; a reply of any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        handleAgreed((FriendAgree) response);
    }

    @Override
    public void onSuccess(Object o) {
        handleAgreed((FriendAgree) o);
    }

    public void handleAgreed(FriendAgree response) {
        super.onSuccess(response);

        // The thread avatar in the reply supplies the values for both the avatar row and the
        // friend row.
        Common.ThreadAvatar ta = response.getData().getThreadavatar();
        AvatarTable.saveAvatar(ta.getAtype(), ta.getTargetid(),
                ta.getFlag(), ta.getNickname(), ta.getV(), System.currentTimeMillis());
        FriendTable.saveFriend(ta.getThread(), ta.getType(), ta.getAtype(), ta.getTargetid());

        // Status 1 is the state InviteMsgView shows as already added. The whole message is
        // serialised to JSON again and written over the stored row at the owner's position.
        owner.msg.setStatus(1);
        String msgData = new Gson().toJson(owner.msg);
        ContentValues values = new ContentValues();
        values.put("message", msgData);
        owner.view.getContext().getContentResolver().update(
                ChatMessageTable.getInstance().getContentUri(101, owner.position),
                values, null, null);

        Toast prompt = Toast.makeText(owner.view.getContext(), response.getMessage(), Toast.LENGTH_SHORT);
        prompt.setGravity(Gravity.CENTER, 0, 0);
        prompt.show();
    }

    @Override
    public void onFail(Exception e, int errcode, String errmessage) {
        super.onFail(e, errcode, errmessage);
        Toast prompt = Toast.makeText(owner.view.getContext(), errmessage, Toast.LENGTH_SHORT);
        prompt.setGravity(Gravity.CENTER, 0, 0);
        prompt.show();
    }
}
