/*
 * Handles a page of the like list for GameboardLikeActivity and fills the activity's LikeAdapter.
 * The adapter's stored time stamp decides whether this reply replaces the list or adds to it. The
 * reply's seq and lastpage are saved for the next request.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.model.BoardLikelist;
import com.zenvivel.strong.model.BoardLikelist.BoardLikelistData;
import com.zenvivel.strong.api.SignedRequest;

class LikeCallback extends SignedRequest {

	final GameboardLikeActivity activity;

	LikeCallback(GameboardLikeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse jb) {
		BoardLikelist likeList = (BoardLikelist) jb;
		handleLikeList(likeList);
	}

	@Override
	public void onSuccess(Object t) {
		handleLikeList((BoardLikelist) t);
	}

	public void handleLikeList(BoardLikelist likeList) {
		super.onSuccess(likeList);

		BoardLikelistData data = likeList.getData();

		// A time stamp of 0 marks a first page load, so the old items are cleared. It is read here
		// before being overwritten below with the reply's seq.
		if (activity.adapter.getTimeStamp() == 0) {
			activity.adapter.clear();
		}
		// The lastpage value is stored as the current index and also decides the refresh mode.
		activity.adapter.setCurrentIndex(data.getLastpage());
		activity.adapter.setTimeStamp(data.getSeq());
		activity.adapter.setItems(data.getLikedby());
		// A value of 1 means the last page, so only pull-down remains.
		activity.listFragment.getRefreshView().setMode(
				data.getLastpage() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
	}

	@Override
	public void onFail(Exception exception, int failType, String msg) {
		super.onFail(exception, failType, msg);
		// The items and paging state are left as they were.
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
}
