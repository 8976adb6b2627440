/*
 * Receives the game list for FavoriteGamesActivity. On success it shows the list, adds one false
 * selection flag per game to the activity's selectedStates, gives the games to the grid adapter
 * and ends the pull-to-refresh. On failure it shows the message as a toast, and it still shows the
 * list and ends the refresh, so the refresh state is cleared on both paths.
 */
package com.zenvivel.strong.ui.login;

import android.support.v4.app.Fragment;

import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.util.CommonUtils;

class GameListCallback extends com.zenvivel.strong.api.SignedRequest<GameList> {
	final FavoriteGamesActivity activity;

	GameListCallback(FavoriteGamesActivity activity, Fragment fragment) {
		super(fragment);
		this.activity = activity;
	}

	@Override
	public void onSuccess(GameList responseData) {
		super.onSuccess(responseData);
		activity.gameListFragment.setListShown(true);
		// The flags are appended, so index i of selectedStates matches game i only when the list
		// started out empty.
		for (int i = 0; i < responseData.data.games.size(); i++)
			activity.selectedStates.add(false);
		activity.gameAdapter.setItems(responseData.data.games);
		activity.gameListFragment.getRefreshView().onRefreshComplete();

	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
		activity.gameListFragment.setListShown(true);
		activity.gameListFragment.getRefreshView().onRefreshComplete();
	}
}
