/*
 * After a comment is created, puts the returned content at the top of the comment list, scrolls
 * there, then clears the input bar, closes its panels and hides the keyboard; on failure it only
 * shows the server's message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.SubcommentCreate;
import com.zenvivel.strong.util.CommonUtils;

class CommentCreateCallback extends SignedRequest<SubcommentCreate> {

	final GameboardCommentActivity activity;

	CommentCreateCallback(GameboardCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SubcommentCreate response) {
		super.onSuccess(response);
		Common.Content content = response.getData();
		// The new comment goes in at index 0 and selecting position 0 scrolls it into view, so the
		// list does not need to be reloaded.
		activity.commentAdapter.insert(0, content);
		activity.listFragment.getListView().setSelection(0);
		activity.listFragment.getListView().finishAll();
		Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
		activity.inputFragment.clearInput();
		activity.inputFragment.hideAllPanels();
		CommonUtils.hideKeyboard(this.activity);
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
