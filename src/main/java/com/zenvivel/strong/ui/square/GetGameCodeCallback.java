/*
 * Receives the result of a gift-code request for PrivilegeDetailsActivity. Both success overloads
 * cast to PrivilegeGetgamecode and delegate to onCodeFetched, which stores the code on the
 * activity and opens its code dialog. A failure only toasts the server message.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PrivilegeGetgamecode;
import com.zenvivel.strong.util.CommonUtils;

class GetGameCodeCallback extends SignedRequest {

    final PrivilegeDetailsActivity activity;

    GetGameCodeCallback(PrivilegeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onCodeFetched((PrivilegeGetgamecode) response);
    }

    @Override
    public void onSuccess(Object response) {
        onCodeFetched((PrivilegeGetgamecode) response);
    }

    /**
     * The base success handling runs first, so the activity is touched only after it returns.
     */
    public void onCodeFetched(PrivilegeGetgamecode response) {
        super.onSuccess(response);
        // The code must be set before showCodeDialog, which runs right after.
        activity.giftCode = response.data.code;
        activity.showCodeDialog();
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        // On failure, giftCode keeps its earlier value.
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
