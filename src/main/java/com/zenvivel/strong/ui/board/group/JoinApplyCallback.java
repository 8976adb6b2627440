/*
 * Reports the outcome of a request to join a class. On success a toast says the application is
 * waiting for the class monitor's review; on failure the server's error text is shown. Nothing
 * else on screen changes either way.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupApply;
import com.zenvivel.strong.util.CommonUtils;

class JoinApplyCallback extends SignedRequest {
    final ClassInfoActivity activity;

    JoinApplyCallback(ClassInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onApplied((GroupApply) response);
    }

    @Override
    public void onSuccess(Object object) {
        onApplied((GroupApply) object);
    }

    /**
     * The reply's content is not read; reaching this method is what counts as success.
     */
    public void onApplied(GroupApply r) {
        super.onSuccess(r);
        CommonUtils.showToast(activity, "已申请加入，请耐心等待班长的审核");
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
