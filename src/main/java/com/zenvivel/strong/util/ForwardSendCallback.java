/*
 * Callback for forward/send that runs the base SignedRequest handling first and then reports the
 * outcome to the ForwardSender that made the request, through onForwarded on success or
 * onForwardFailed on failure.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ForwardSend;

class ForwardSendCallback extends SignedRequest<ForwardSend> {

    /**
     * The sender that created this callback. Its hooks run after the base handling.
     */
    final ForwardSender sender;

    ForwardSendCallback(ForwardSender sender, Context context) {
        super(context);
        this.sender = sender;
    }

    @Override
    public void onSuccess(ForwardSend object) {
        handleSuccess(object);
    }

    public void handleSuccess(ForwardSend object) {
        super.onSuccess(object);
        sender.onForwarded(object);
    }

    @Override
    public void onFail(Exception ex, int errcode, String message) {
        super.onFail(ex, errcode, message);
        sender.onForwardFailed(ex, errcode, message);
    }
}
