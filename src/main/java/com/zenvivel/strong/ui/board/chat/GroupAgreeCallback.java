/*
 * Handles the reply to a group-join acceptance sent by GroupAgreeClick. On success it marks the
 * application message as agreed, writes it back as JSON over the chat message row at the owner's
 * position, and toasts the server's message. On failure it toasts the error text.
 */
package com.zenvivel.strong.ui.board.chat;

import com.google.gson.Gson;
import android.content.ContentValues;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.model.GroupAgree;

class GroupAgreeCallback extends SignedRequest {
    final GroupAgreeClick owner;

    GroupAgreeCallback(GroupAgreeClick owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Both success overloads cast to GroupAgree and share handleAgreed.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        handleAgreed((GroupAgree) response);
    }

    @Override
    public void onSuccess(Object o) {
        handleAgreed((GroupAgree) o);
    }

    public void handleAgreed(GroupAgree response) {
        super.onSuccess(response);

        // Status 1 makes InviteMsgView show the agreed label, with no accept action, the next time
        // the row is bound.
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
