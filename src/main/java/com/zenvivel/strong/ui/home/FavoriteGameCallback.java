package com.zenvivel.strong.ui.home;

import android.support.v4.app.Fragment;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

/**
 * Handles one favorite/game reply. lastId 0 marks a first page, which replaces the list.
 */
class FavoriteGameCallback extends SignedRequest<FavoriteGame> {
	final FavoriteGameListFragment owner;
	final long lastId;

	FavoriteGameCallback(FavoriteGameListFragment owner, Fragment host, long lastId) {
		super(host);
		this.owner = owner;
		this.lastId = lastId;
	}

	@Override
	public void onSuccess(FavoriteGame response) {
		super.onSuccess(response);
		ArrayList<FavoriteGame.FavoriteGameDataFavoritesItem> favorites = response.getData().getFavorites();
		if (lastId == 0) {
			owner.favoriteAdapter.clearItems();
			// The title row goes in front of the games; with no games the empty view shows instead.
			if (favorites.size() > 0) {
				owner.favoriteAdapter.addItem(new FavoriteGame.FavoriteGameDataFavoritesItem());
			}
		}
		owner.favoriteAdapter.addItems(favorites);
		owner.updateEmptyState();
		owner.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int statusCode, String message) {
		super.onFail(e, statusCode, message);
		CommonUtils.showToast(owner.getActivity(), message);
		owner.updateEmptyState();
		owner.setListShown(true);
	}
}
