/*
 * Reports the result of a board/report request from the comment screen as a toast: a fixed text on
 * success or the server's message on failure; no list state changes.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;

class ReportCallback extends SignedRequest<BoardReport> {

	final GameboardCommentActivity activity;

	ReportCallback(GameboardCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(BoardReport response) {
		super.onSuccess(response);
		Toast.makeText(this.activity, "举报成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
