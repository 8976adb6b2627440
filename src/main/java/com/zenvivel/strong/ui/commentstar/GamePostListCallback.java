package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.PostList.PostListData;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles one page of a tag's posts for GamePostListActivity. An offset of 0 marks a fresh load.
 */
class GamePostListCallback extends SignedRequest<PostList> {

	final GamePostListActivity activity;
	final long offset;

	GamePostListCallback(GamePostListActivity activity, Context context, long offset) {
		super(context);
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public void onSuccess(PostList response) {
		super.onSuccess(response);
		PostListData data = response.getData();
		activity.postListener.setTimeStamp(data.getSeq());
		activity.postListener.setCurrentIndex(data.getLastpage());
		// The first page replaces the list and later pages append to it.
		if (offset == 0) {
			activity.postListener.clearItems();
		}
		activity.postListener.addItems(data.getPosts110());
		// On the last page only pulling from the start is left.
		activity.listHolder.getRefreshView().setMode(
				data.getLastpage() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
		activity.listHolder.setListShown(true);
		activity.isRefreshSuccess(activity.listHolder.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listHolder.getListView().refreshAll();
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorMessage) {
		super.onFail(exception, errorCode, errorMessage);
		CommonUtils.showToast(activity, errorMessage);
		activity.listHolder.setListShown(true);
		activity.isRefreshSuccess(activity.listHolder.getRefreshView(), activity.REFRESHFAIL);
	}

}
