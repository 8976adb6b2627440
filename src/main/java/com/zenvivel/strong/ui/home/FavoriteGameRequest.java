/*
 * Applies one favorite/game reply to GameFocusActivity's adapter, then refreshes the empty state
 * of its list fragment, on success and on failure alike.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles one favorite/game reply of GameFocusActivity. seq 0 marks a first page, which replaces
 * the list.
 */
class FavoriteGameRequest extends SignedRequest<FavoriteGame> {
	final GameFocusActivity activity;
	final long seq;

	FavoriteGameRequest(GameFocusActivity activity, Context context, long seq) {
		super(context);
		this.activity = activity;
		this.seq = seq;
	}

	@Override
	public void onSuccess(FavoriteGame response) {
		super.onSuccess(response);
		if (seq == 0) {
			activity.listAdapter.clearItems();
		}
		activity.listAdapter.addItems(response.getData().getFavorites());
		// The empty state is checked after the rows change, so a first page with no games shows
		// the empty view.
		activity.listFragment.updateEmptyState();
	}

	@Override
	public void onFail(Exception e, int statusCode, String message) {
		super.onFail(e, statusCode, message);
		// A failed page keeps the rows already shown and only tells the user why.
		CommonUtils.showToast(activity, message);
		activity.listFragment.updateEmptyState();
	}
}
