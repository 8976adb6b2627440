package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.board.game.GameListActivity;

/**
 * The view of the followed-games page while no game is followed: a bobbing hint that leads to the
 * game list.
 */
class FocusHeaderAdapter extends EmptyViewProvider implements View.OnClickListener {
	final FavoriteGameListFragment fragment;

	FocusHeaderAdapter(FavoriteGameListFragment owner) {
		fragment = owner;
	}

	@Override
	public View createEmptyView() {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.favorite_game_empty, null, false);
		view.findViewById(R.id.favorite_empty_button).setOnClickListener(this);
		// The fragment starts and stops the hint with its own start and stop.
		fragment.refreshHelper = new FocusAnimator(view.findViewById(R.id.favorite_empty_icon));
		fragment.refreshHelper.startAnimation();
		return view;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), GameListActivity.class));
	}
}
