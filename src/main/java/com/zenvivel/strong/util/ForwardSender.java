/*
 * Sends a forward/send request and reports its outcome through two empty hooks, which a subclass
 * overrides to react. Each sendForward call makes a new ForwardSendCallback bound to this sender
 * and passes messageId to callApi beside the Input.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ForwardSend;

public class ForwardSender {

    private Context context;

    public ForwardSender(Context context) {
        this.context = context;
    }

    public void sendForward(ForwardSend.Input apiIn, String messageId) {
        SignedRequest<ForwardSend> getOlderSignedRequest = new ForwardSendCallback(this, context);
        getOlderSignedRequest.callApi("forward/send", apiIn, ForwardSend.class, messageId);
    }

    protected void onForwarded(ForwardSend object) {
    }

    protected void onForwardFailed(Exception ex, int errcode, String message) {
    }
}
