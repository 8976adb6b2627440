/*
 * Callback for uc/invitecard that shows a toast after the base SignedRequest handling. On success
 * the toast is a fixed message naming the game, and on failure it is the server's message.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcInvitecard;

final class InvitecardCallback extends SignedRequest<UcInvitecard> {

    final Context context;
    final String gameName;

    /**
     * The first context goes to SignedRequest and displayContext is kept for the toasts.
     * ApiRequests.sendInvitecard passes the same object for both.
     */
    InvitecardCallback(Context context, Context displayContext, String gameName) {
        super(context);
        this.context = displayContext;
        this.gameName = gameName;
    }

    @Override
    public void onSuccess(UcInvitecard object) {
        handleSuccess(object);
    }

    public void handleSuccess(UcInvitecard object) {
        super.onSuccess(object);
        CommonUtils.showToast(context, "您已邀请对方完成" + gameName + "游戏的名片。");
    }

    @Override
    public void onFail(Exception ex, int errcode, String message) {
        super.onFail(ex, errcode, message);
        CommonUtils.showToast(context, message);
    }
}
