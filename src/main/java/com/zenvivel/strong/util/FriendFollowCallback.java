/*
 * Callback for friend/follow. On success the base handling runs, then the owning FriendFollower's
 * onFollowed hook. On failure the base handling runs, then the server message is shown as a toast
 * on the owner's context.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendFollow;

class FriendFollowCallback extends SignedRequest<FriendFollow> {

    final FriendFollower owner;

    FriendFollowCallback(FriendFollower owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(FriendFollow object) {
        handleSuccess(object);
    }

    public void handleSuccess(FriendFollow object) {
        super.onSuccess(object);
        owner.onFollowed(object);
    }

    @Override
    public void onFail(Exception ex, int errcode, String message) {
        super.onFail(ex, errcode, message);
        CommonUtils.showToast(owner.context, message);
    }
}
