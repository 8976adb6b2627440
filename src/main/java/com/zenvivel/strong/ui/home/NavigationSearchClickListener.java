/*
 * Click listener that opens the game board search screen, launching GameboardSearchActivity
 * through the owning navigation drawer fragment with an explicit intent.
 */
package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.game.GameboardSearchActivity;

class NavigationSearchClickListener implements View.OnClickListener {
	final NavigationDrawerFragment fragment;

	NavigationSearchClickListener(NavigationDrawerFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), GameboardSearchActivity.class);
		fragment.startActivity(intent);
	}
}
