/*
 * Handles the reply to a report request. Both onSuccess overloads cast the result to BoardReport
 * and go through onReported, which first forwards it to the base request and then shows a
 * thank-you toast with the extra argument 1. Failure toasts the server message.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.util.CommonUtils;

class ReportCallback extends SignedRequest {

    final TaxonomyCommentsActivity activity;

    ReportCallback(TaxonomyCommentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onReported((BoardReport) result);
    }

    @Override
    public void onSuccess(Object result) {
        onReported((BoardReport) result);
    }

    public void onReported(BoardReport boardReport) {
        super.onSuccess(boardReport);
        CommonUtils.showToast(activity, "举报成功，小伙伴们都很感谢您。", 1);
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
