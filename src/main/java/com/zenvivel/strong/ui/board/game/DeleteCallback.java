/*
 * Reports the result of a post/delete request from the comment screen as a toast: a fixed text on
 * success or the server's message on failure; the comment list is not touched here.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostDelete;

class DeleteCallback extends SignedRequest<PostDelete> {

	final GameboardCommentActivity activity;

	DeleteCallback(GameboardCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(PostDelete response) {
		super.onSuccess(response);
		Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
