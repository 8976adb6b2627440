/*
 * Callback for group/agree. On success the base handling runs, then the owning GroupAgreeSender's
 * onAgreed hook. On failure the base handling runs, then the server message is shown as a toast on
 * the owner's context.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupAgree;

class GroupAgreeCallback extends SignedRequest<GroupAgree> {

    final GroupAgreeSender owner;

    GroupAgreeCallback(GroupAgreeSender owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(GroupAgree object) {
        handleSuccess(object);
    }

    public void handleSuccess(GroupAgree object) {
        super.onSuccess(object);
        owner.onAgreed(object);
    }

    @Override
    public void onFail(Exception ex, int errcode, String message) {
        super.onFail(ex, errcode, message);
        CommonUtils.showToast(owner.context, message);
    }
}
