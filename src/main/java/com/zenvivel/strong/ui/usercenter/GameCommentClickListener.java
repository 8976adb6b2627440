/*
 * Click handler that opens comment creation with a star rating for one game, using the binder's
 * context and the game's id and name.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class GameCommentClickListener implements View.OnClickListener {
	final GameIdCardBinder owner;
	final Common.GameUchome game;

	GameCommentClickListener(GameIdCardBinder owner, Common.GameUchome game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		Navigator.openCreateCommentStar(owner.context, game.getId_(), game.getName());
	}
}
