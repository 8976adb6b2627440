/*
 * Applies a comment-list response to the show-content activity, writing the page into its comment
 * adapter and updating the pull-to-refresh mode, list and footer. A timestamp of 0 on the adapter
 * marks a first-page load, so old items are cleared before the new ones are added; otherwise the
 * page is appended. On failure it ends the refresh, shows the list and toasts the server message.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.util.CommonUtils;

class CommentListCallback2 extends SignedRequest<CommentList> {

	CommentListCallback2(GameboardShowContentActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(CommentList result) {
		onCommentListLoaded(result);
	}

	public void onCommentListLoaded(final CommentList response) {
		super.onSuccess(response);

		final CommentList.CommentListData data = response.getData();
		// Timestamp 0 means a first-page load; here contentType 1 is also reset to 0.
		if (activity.commentAdapter.getTimeStamp() == 0) {
			activity.commentAdapter.clearItems();
			if (activity.contentType == 1)
				activity.contentType = 0;
		}
		activity.commentAdapter.setCurrentIndex(data.getLastpage());
		// The response seq replaces the stored one and is what the next page request reads.
		activity.commentAdapter.setTimeStamp(data.getSeq());

		activity.commentAdapter.addItems(data.getComments());
		activity.listFragment
				.getRefreshView()
				.setMode(
						data.getLastpage() == 1 ? Mode.PULL_FROM_START
								: Mode.BOTH);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		// The footer's total is hidden only when lastpage is 0.
		activity.footer.setTotalHidden(data.getLastpage() == 0);

		// A reply waiting on this load moves to REPLY_READY and the keyboard opens.
		if (activity.loadState == LoadState.REPLY_PENDING) {
			activity.loadState = LoadState.REPLY_READY;
			CommonUtils.showKeyboard(activity);
		}
	}

	@Override
	public void onFail(Exception exception, int errorCode, String message) {
		super.onFail(exception, errorCode, message);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHFAIL);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	final GameboardShowContentActivity activity;
}
