/*
 * Handles the result of a signed send-message request by updating the local message row identified
 * by messageId. Both onSuccess overloads cast the response to MessageSend and go through
 * handleSendSuccess. That method decodes the payload JSON and, for image messages, saves the
 * payload's m value to the image cache with sessionKey before marking the row SUCCESS with the
 * server data. onFail marks the row FAIL with no data.
 */
package com.zenvivel.strong.ui.board.chat;

import com.google.gson.Gson;
import android.support.v4.app.Fragment;

import com.zenvivel.strong.api.SignedRequest;
import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.MessageSend;
import com.zenvivel.strong.util.CommonUtils;

class SendMessageCallback2 extends SignedRequest {
    final ChatFragment owner;
    final int messageId;
    final int contentType;
    final String sessionKey;

    SendMessageCallback2(ChatFragment owner, Fragment fragment, int messageId, int contentType,
                                String sessionKey) {
        super(fragment);
        this.owner = owner;
        this.messageId = messageId;
        this.contentType = contentType;
        this.sessionKey = sessionKey;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        final MessageSend send = (MessageSend) response;
        handleSendSuccess(send);
    }

    @Override
    public void onSuccess(Object response) {
        final MessageSend send = (MessageSend) ((ApiResponse) response);
        handleSendSuccess(send);
    }

    public void handleSendSuccess(MessageSend send) {
        // The base success handling runs before the row is touched.
        super.onSuccess(send);
        CommonUtils.log("update item id:" + messageId);
        MessageSend.MessageSendData data = send.getData();
        Gson jsonParser = new Gson();
        // The message's p field holds JSON text, which Gson decodes into a MessagePayload.
        Common.MessagePayload payload = jsonParser.fromJson(data.getMessage().getP(),
                Common.MessagePayload.class);
        if (contentType == MessageType.IMG.getValue()) {
            owner.adapter.getImageLoader().saveToCache(
                    payload.getM(), sessionKey);
        }
        owner.updateMessageStatus(messageId, SendStatus.SUCCESS.ordinal(),
                data);
    }

    @Override
    public void onFail(Exception e1, int code, String errorStr) {
        super.onFail(e1, code, errorStr);
        owner.updateMessageStatus(messageId, SendStatus.FAIL.ordinal(), null);
    }

}
