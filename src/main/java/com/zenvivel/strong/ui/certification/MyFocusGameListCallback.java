/*
 * Handles the followed-games response: both onSuccess overloads cast it and route it to
 * showFavoriteGames, which appends the games to the activity's adapter and refreshes the empty
 * view. A failure shows the server message as a toast.
 */
package com.zenvivel.strong.ui.certification;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcFavoritegamelist;
import com.zenvivel.strong.util.CommonUtils;

class MyFocusGameListCallback extends SignedRequest {
	final MyFocusGameListActivity activity;

	MyFocusGameListCallback(MyFocusGameListActivity activity, Fragment fragment) {
		super(fragment);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		showFavoriteGames((UcFavoritegamelist) response);
	}

	@Override
	public void onSuccess(Object response) {
		showFavoriteGames((UcFavoritegamelist) response);
	}

	public void showFavoriteGames(UcFavoritegamelist favoritegamelist) {
		// Calls the base class directly, so the overrides here are not re-entered.
		super.onSuccess(favoritegamelist);
		UcFavoritegamelist.UcFavoritegamelistData data = favoritegamelist.getData();
		// Appends without clearing and without paging state, so each successful call adds to what
		// is already listed.
		activity.adapter.addAll(data.getGames());
		activity.listView.updateEmptyState();
	}

	@Override
	public void onFail(Exception e, int opt, String message) {
		super.onFail(e, opt, message);
		// The toast shows the message passed to onFail as it is.
		CommonUtils.showToast(activity, message);
		activity.listView.updateEmptyState();
	}

}
