/*
 * Signed board-like request made from the show-content activity; it keeps the activity but
 * overrides no handlers, so results go to the base class.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardLike;

class ContentLikeCallback extends SignedRequest<BoardLike> {

	ContentLikeCallback(GameboardShowContentActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	final GameboardShowContentActivity activity;
}
