/*
 * Handles the reply to a report request from the game view screen. Both onSuccess overloads cast
 * to BoardReport and share one handler, which runs the parent's success handling and then shows a
 * long thank-you toast. A failure shows the server's error text.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.util.CommonUtils;

class ReportCallback extends SignedRequest {

	final GameViewActivity activity;

	ReportCallback(GameViewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleReportSuccess((BoardReport) response);
	}

	@Override
	public void onSuccess(Object result) {
		handleReportSuccess((BoardReport) result);
	}

	public void handleReportSuccess(BoardReport response) {
		super.onSuccess(response);
		// The message thanks the user for the report and stays up with LENGTH_LONG.
		CommonUtils.showToast(activity, "举报成功，小伙伴们都很感谢您。", Toast.LENGTH_LONG);
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorMessage) {
		super.onFail(exception, errorCode, errorMessage);
		CommonUtils.showToast(activity,errorMessage);
	}
}
