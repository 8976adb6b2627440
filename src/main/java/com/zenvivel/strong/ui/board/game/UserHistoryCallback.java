/*
 * Signed API request that loads one page of game user history into the visitor activity's adapter
 * and then updates its pull-to-refresh list. Both success overloads lead to the same handler,
 * which clears the adapter for page 0, appends the players and stores the paging values. The
 * list's pull mode follows the last-page flag. Success and failure both end the refresh and show
 * the list, differing only in the status passed and the toast on failure.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.model.GameUserhistorylist;
import com.zenvivel.strong.model.GameUserhistorylist.GameUserhistorylistData;
import com.zenvivel.strong.api.SignedRequest;

class UserHistoryCallback extends SignedRequest {

	final GameboardVisitorActivity activity;
	final long page;

	UserHistoryCallback(GameboardVisitorActivity activity, Context context,
			long page) {
		super(context);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleHistory((GameUserhistorylist) response);
	}

	@Override
	public void onSuccess(Object response) {
		handleHistory((GameUserhistorylist) response);
	}

	public void handleHistory(GameUserhistorylist response) {
		// The base class sees the response before the adapter is touched.
		super.onSuccess(response);
		GameUserhistorylistData data = response.getData();

		// Page 0 replaces the list, while any other page appends to the items already loaded.
		if (page == 0) {
			activity.adapter.clear();
		}

		// seq and lastpage are kept on the adapter as the timestamp and current index.
		activity.adapter.setTimeStamp(data.getSeq());
		activity.adapter.setCurrentIndex(data.getLastpage());
		activity.adapter.addItems(data.getPlayers());

		// A lastpage of 1 allows only pull from the start, so no further page can be pulled from
		// the end; any other value allows both directions.
		activity.listFragment
				.getRefreshView()
				.setMode(
						data.getLastpage() == 1 ? Mode.PULL_FROM_START
								: Mode.BOTH);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);

	}

	@Override
	public void onFail(Exception e, int resultCode, String message) {
		super.onFail(e, resultCode, message);
		// The server message is shown as a short toast.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

		// A failure still ends the refresh and shows the list, so the list leaves its refreshing
		// state either way.
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHFAIL);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);

	}

}
