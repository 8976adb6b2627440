/*
 * Handles the reply to binding a Weibo account for an SsoBindRunnable, whose activity is used for
 * toasts and navigation. On success, after the base handling, it shows a success toast, sets the
 * session's sound setting to enabled and opens WeiboFriendActivity. On failure it shows the server
 * message.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;
import com.zenvivel.strong.util.CommonUtils;

class WeiboBindCallback extends SignedRequest {
    final SsoBindRunnable owner;

    WeiboBindCallback(SsoBindRunnable owner, Context context) {
        super(context);

        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        UserSsobind userSsobind = (UserSsobind) response;

        handleBindSuccess(userSsobind);
    }

    @Override
    public void onSuccess(Object response) {
        UserSsobind userSsobind = (UserSsobind) response;

        handleBindSuccess(userSsobind);
    }

    public void handleBindSuccess(UserSsobind response) {
        super.onSuccess(response);

        CommonUtils.showToast(owner.activity, "绑定成功");

        UserSession.getInstance().getSettings().setSoundEnabled(true);
        // Started from the owner's activity, so the Weibo friend screen opens on top of it.
        owner.activity.startActivity(new Intent(owner.activity, WeiboFriendActivity.class));
    }

    @Override
    public void onFail(Exception error, int svrCode, String message) {
        super.onFail(error, svrCode, message);

        CommonUtils.showToast(owner.activity, message);
    }
}
