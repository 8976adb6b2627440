package com.zenvivel.strong.ui.friend;

import android.view.View;

import com.zenvivel.strong.util.Navigator;

/**
 * Click handler that opens the post list for the game stored on the callback's holder.
 */
class SearchAddClickListener implements View.OnClickListener {
	final FollowButtonCallback holder;

	SearchAddClickListener(FollowButtonCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Both trailing arguments are always 0 from this listener.
		Navigator.openGamePostList(holder.holder.context, holder.holder.gameId, holder.holder.gameName, 0, 0);
	}
}
