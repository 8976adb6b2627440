/*
 * Click handler that calls ApiRequests.sendInvitecard with the binder's context, the activity's
 * userId and the game's id and name.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ApiRequests;

class GameShareClickListener implements View.OnClickListener {

	final GameIdCardBinder owner;
	final Common.GameUchome game;

	GameShareClickListener(GameIdCardBinder cardTitleBinder, Common.GameUchome game) {
		this.owner = cardTitleBinder;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		ApiRequests.sendInvitecard(owner.context, owner.activity.userId, game.getId_(), game.getName());
	}
}
