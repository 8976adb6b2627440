/*
 * Handles a page of the class list for GameboardJoinclassActivity. On success it puts the page's
 * groups into the activity's adapter, stores the request's seq as the adapter time stamp and sets
 * the refresh mode from the last page flag. On failure it leaves the items alone and only ends the
 * refresh.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.model.BoardClasslist;
import com.zenvivel.strong.model.BoardClasslist.BoardClasslistData;
import com.zenvivel.strong.api.SignedRequest;

class JoinclassCallback extends SignedRequest {
	
	final GameboardJoinclassActivity activity;
	/**
	 * The sequence value the request was sent with, where 0 means the first page.
	 */
	final long seq;
	
	JoinclassCallback(GameboardJoinclassActivity activity,Fragment fragment, long seq) {
		super(fragment);
		this.activity = activity;
		this.seq = seq;
	}

	@Override
	public void onSuccess(ApiResponse jb) {
		BoardClasslist classList = (BoardClasslist) jb;
		handleClassList(classList);
	}
	@Override
	public void onSuccess(Object t) {
		handleClassList((BoardClasslist) t);
	}
	
	public void handleClassList(BoardClasslist classList) {
		super.onSuccess(classList);

		BoardClasslistData data = classList.getData();

		// A request from the first page replaces the current list
		if (seq == 0) {
			activity.adapter.clear();
		}

		// setItems runs after the optional clear, so for seq 0 the list holds only this reply's
		// groups.
		activity.adapter.setItems(data.getGroups());
		activity.adapter.setTimeStamp(seq);

		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);

		// A lastpage value of 1 allows only pull-down, and any other value enables both directions
		// so the next page can be pulled up.
		activity.listFragment.getRefreshView().setMode(
				data.getLastpage() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
		activity.listFragment.setListShown(true);
		activity.listFragment.getListView().finishAll();
	}

	@Override
	public void onFail(Exception exception, int failType, String msg) {
		super.onFail(exception, failType, msg);
		// Failure shows the message and ends the refresh; the list items are not changed.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		activity.listFragment.getRefreshView().onRefreshComplete();
		activity.listFragment.setListShown(true);
		activity.listFragment.getListView().finishAll();
	}

}
