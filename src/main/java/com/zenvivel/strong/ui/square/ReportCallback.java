/*
 * Shows a toast after the report request: a fixed message on success and the server's message on
 * failure. Nothing else on the screen changes in either case.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoReport;
import com.zenvivel.strong.util.CommonUtils;

class ReportCallback extends SignedRequest<PhotoReport> {
    final PhotoMenuListener menu;
    ReportCallback(PhotoMenuListener menu, Context context) {
        super(context);
        this.menu = menu;
    }

    @Override
    public void onSuccess(PhotoReport response) {
        showReportResult(response);
    }

    /**
     * super.onSuccess runs before the toast, as in the other callbacks in this package.
     */
    public void showReportResult(PhotoReport report) {
        super.onSuccess(report);
        CommonUtils.showToast(menu.photoFragment.getActivity(), "举报成功");
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(menu.photoFragment.getActivity(), message);
    }
}
