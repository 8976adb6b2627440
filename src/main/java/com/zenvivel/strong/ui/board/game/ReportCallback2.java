/*
 * Handles the board/report response for LoadState.reportPost. Success shows a thank-you toast and
 * calls onReported; failure passes the code and message to onReportFail. No flag, menu title or
 * activity result changes.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;

class ReportCallback2 extends SignedRequest {
    final LoadState loadState;

    ReportCallback2(LoadState loadState, Context context) {
        super(context);
        this.loadState = loadState;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyReport((BoardReport) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyReport((BoardReport) data);
    }

    public void applyReport(BoardReport report) {
        super.onSuccess(report);

        Toast.makeText(loadState, "举报成功，小伙伴们都很感谢您。", Toast.LENGTH_SHORT).show();
        loadState.onReported(report);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onReportFail(statusCode, error);
    }
}
