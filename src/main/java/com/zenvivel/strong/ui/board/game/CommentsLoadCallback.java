/*
 * Applies a page of subcomments to the comment activity's adapter on success, using the same
 * clear-or-append and refresh-mode steps as the answer list, and on failure stops refreshing and
 * shows the message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.SubcommentList;

class CommentsLoadCallback extends SignedRequest<SubcommentList> {

	final GameboardCommentActivity activity;

	CommentsLoadCallback(GameboardCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onSuccess(SubcommentList response) {
		super.onSuccess(response);
		final SubcommentList.SubcommentListData data = response.getData();

		// loadComments stores the requested seq on the adapter before calling the API, so zero
		// here means a pull-down reload. For example, seq 0 clears the list first, while a later
		// pull-up sends the seq saved from this reply and its items are appended.
		if (activity.commentAdapter.getTimeStamp() == 0) {
			activity.commentAdapter.clearItems();
		}

		activity.commentAdapter.setCurrentIndex(data.getLastpage());
		activity.commentAdapter.setTimeStamp(data.getSeq());
		activity.commentAdapter.addItems(data.getSubcomments());

		// A lastpage of 1 leaves only pull-down enabled; any other value enables pull-up as well.
		activity.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.PULL_FROM_START :
				PullToRefreshBase.Mode.BOTH);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
