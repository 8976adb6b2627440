/*
 * Ends a resend started by ResendClickListener: on success the row is marked SUCCESS and given the
 * server's returned data, on failure it is marked FAIL with no data.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.MessageSend;

/**
 * Finishes a resend: the row of the resender is marked SUCCESS with the server's message, or FAIL.
 */
class SendMessageCallback extends SignedRequest<MessageSend> {
    final ResendClickListener resender;
    final String thread;

    SendMessageCallback(ResendClickListener resender, Context context, String thread) {
        super(context);
        this.resender = resender;
        this.thread = thread;
    }

    @Override
    public void onSuccess(MessageSend response) {
        // SignedRequest's own success handling runs before the row is touched.
        super.onSuccess(response);
        // rowId is read from the resender when the answer arrives, not when the callback was
        // built.
        resender.updateSendStatus(resender.rowId, SendStatus.SUCCESS.ordinal(), response.getData(),
                thread);
    }

    @Override
    public void onFail(Exception e, int code, String errorStr) {
        super.onFail(e, code, errorStr);
        // A failed send has no server message, so null is stored with the FAIL status.
        resender.updateSendStatus(resender.rowId, SendStatus.FAIL.ordinal(), null, thread);
    }
}
