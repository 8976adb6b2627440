/*
 * Reports the outcome of inviting users to a class from the settings screen. A fixed success toast
 * appears when the reply arrives, or the server's error text appears on failure. Both onSuccess
 * overloads cast the reply to GroupInviteusers and go through onInvited.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupInviteusers;
import com.zenvivel.strong.util.CommonUtils;

class InviteCallback extends SignedRequest {
    final ClassInfoSetActivity activity;

    InviteCallback(ClassInfoSetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A reply of any other type fails this cast with a ClassCastException.
        onInvited((GroupInviteusers) response);
    }

    @Override
    public void onSuccess(Object object) {
        onInvited((GroupInviteusers) object);
    }

    public void onInvited(GroupInviteusers r) {
        super.onSuccess(r);
        CommonUtils.showToast(activity, "邀请成功");
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
