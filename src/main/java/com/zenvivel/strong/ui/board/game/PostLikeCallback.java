/*
 * Signed post-like request sent from GameboardListFragment, using the fragment as its request
 * context; it overrides no handlers, so results go to the base class.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardLike;

class PostLikeCallback extends SignedRequest<BoardLike> {
	PostLikeCallback(GameboardListFragment fragment,
			Fragment fragment2) {
		super(fragment2);
		this.fragment = fragment;
	}

	final GameboardListFragment fragment;
}
