/*
 * Handles one page of posts for the tag list screen, fetched at the offset fixed when the callback
 * was made. On success it refreshes the tag header with the current tag, records the sequence and
 * last-page values on the adapter, replaces or appends the posts, and sets the pull-to-refresh
 * mode. A failure only runs the parent's handling.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.PostList.PostListData;

class TagListPostCallback extends SignedRequest {

	final GameTagListActivity activity;
	final long offset;

	TagListPostCallback(GameTagListActivity activity, Context context,
			long offset) {
		super(context);
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handlePostList((PostList) response);
	}

	@Override
	public void onSuccess(Object result) {
		handlePostList((PostList) result);
	}

	public void handlePostList(PostList response) {
		super.onSuccess(response);
		PostListData data = response.getData();
		activity.headerView.setTags(data.getTags(), activity.tagId);
		activity.adapter.setTimeStamp(data.getSeq());
		activity.adapter.setCurrentIndex(data.getLastpage());
		// Offset 0 marks a fresh load, so old items are cleared first; any other offset appends to
		// them.
		if (offset == 0) {
			activity.adapter.clearItems();
		}
		activity.adapter.addItems(data.getPosts110());
		// When getLastpage is 1, only pull-from-start stays enabled; any other value also allows
		// pulling from the end.
		activity.listFragment
				.getRefreshView()
				.setMode(
						data.getLastpage() == 1 ? Mode.PULL_FROM_START
								: Mode.BOTH);
		activity.listFragment.setListShown(true);

		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHSUCCESS);
		activity.listFragment.getListView().refreshAll();
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorMessage) {
		super.onFail(exception, errorCode, errorMessage);
	}

}
