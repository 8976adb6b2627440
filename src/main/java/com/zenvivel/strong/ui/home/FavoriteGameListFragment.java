/*
 * Shows the user's favorite games in a list and loads them from the "favorite/game" API. A load
 * from the start, with last id 0, is sent on creation, on pull-to-refresh and for each
 * GameFavoriteEvent delivered on the main thread while the fragment is registered. Loading more
 * passes the adapter's last id instead. onStart and onStop start and stop the refresh helper's
 * animation when one is set.
 */
package com.zenvivel.strong.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.ui.board.game.GameFavoriteEvent;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

public class FavoriteGameListFragment extends HDListFragment implements LoadMoreListener, RefreshListener {
	FocusAnimator refreshHelper;
	FavoritesAdapter favoriteAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setDivider(null);
		getListView().setSelector(new ColorDrawable(0));
		setOnRefreshListener((RefreshListener) this);

		favoriteAdapter = new FavoritesAdapter(this, getActivity());
		setOnEmptyListener(new FocusHeaderAdapter(this));
		setListAdapter(favoriteAdapter);
		// The list starts hidden, and the first load is sent just below.
		setListShown(false);
		// Keep this registration paired with the unregister in onDestroy(), or favorite events keep
		// reloading this fragment after teardown.
		EventBus.getDefault().register(this);
		loadFavorites(0);
	}

	public void onEventMainThread(GameFavoriteEvent event) {
		loadFavorites(0);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (refreshHelper != null) {
			refreshHelper.startAnimation();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (refreshHelper != null) {
			refreshHelper.stopAnimation();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (refreshHelper != null) {
			refreshHelper.stopAnimation();
		}
	}

	private void loadFavorites(long lastId) {
		// lastId goes only to the callback; the input object is sent with no fields set here.
		SignedRequest request = new FavoriteGameCallback(this, this, lastId);
		FavoriteGame.Input input = new FavoriteGame.Input();
		request.callApi("favorite/game", input, FavoriteGame.class);
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		super.onListItemClick(list, view, position, id);
		// view type 0 is the header row
		if (list.getAdapter().getItemViewType(position) != 0) {
			// Rows that are not the header are cast to the favorite item type, and a tap opens
			// that game's page by its id and name.
			FavoriteGame.FavoriteGameDataFavoritesItem model = (FavoriteGame.FavoriteGameDataFavoritesItem) list.getAdapter().getItem(position);
			Navigator.openGameView(getActivity(), model.getId_(), model.getName());
		}
	}

	@Override
	public void onLoadMore() {
		// Pages from the last id the adapter currently holds, rather than from 0.
		loadFavorites(favoriteAdapter.getLastId());
	}

	@Override
	public void onRefresh() {
		loadFavorites(0);
	}
}
