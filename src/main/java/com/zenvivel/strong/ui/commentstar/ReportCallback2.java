/*
 * Callback for reporting a comment: on success it shows a long thank-you toast, and on failure the
 * server's message. Both success overloads cast the payload to BoardReport and share onReported.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.util.CommonUtils;

class ReportCallback2 extends SignedRequest {
    final GameCommentDetailActivity activity;

    ReportCallback2(GameCommentDetailActivity activity, Context activityContext) {
        super(activityContext);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onReported((BoardReport) response);
    }

    @Override
    public void onSuccess(Object object) {
        onReported((BoardReport) object);
    }


    public void onReported(BoardReport report) {
        // Base success handling runs before the toast.
        super.onSuccess(report);
        CommonUtils.showToast(activity, "举报成功，小伙伴们都很感谢您。", Toast.LENGTH_LONG);
    }

    @Override
    public void onFail(Exception e, int err, String res) {
        // After base failure handling, res is shown as the toast text.
        super.onFail(e, err, res);
        CommonUtils.showToast(activity, res);
    }
}
