/*
 * Fills the navigation drawer's game adapter with the fetched game list and ends the drawer's
 * refresh. Both onSuccess overloads cast the response to GameList and go through showGames.
 * showGames clears the adapter before adding, so each response replaces the list rather than
 * appending to it.
 */
package com.zenvivel.strong.ui.home;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.util.CommonUtils;

class GameListCallback extends SignedRequest {
	final NavigationDrawerFragment fragment;

	GameListCallback(NavigationDrawerFragment owner, Fragment host) {
		super(host);
		fragment = owner;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		showGames((GameList) response);
	}

	@Override
	public void onSuccess(Object response) {
		showGames((GameList) response);
	}

	public void showGames(GameList response) {
		super.onSuccess(response);
		GameList.GameListData data = response.getData();
		fragment.gameAdapter.clearItems();
		// getData() is used without a null check, so a successful response must carry data.
		fragment.gameAdapter.addItems(data.getGames());
		// Success and failure end the refresh and show the list the same way. They differ only in
		// the refresh result shown, and failure also toasts the server message.
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		activity.isRefreshSuccess(fragment.getRefreshView(), activity.REFRESHSUCCESS);
		fragment.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int statusCode, String message) {
		super.onFail(e, statusCode, message);
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		activity.isRefreshSuccess(fragment.getRefreshView(), activity.REFRESHFAIL);
		fragment.setListShown(true);
		CommonUtils.showToast(fragment.getActivity(), message);
	}
}
