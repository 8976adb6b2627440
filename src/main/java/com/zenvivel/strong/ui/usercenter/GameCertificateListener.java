/*
 * Click handler that opens certificate creation for one game, passing the binder's context and the
 * game's id, name and icon.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class GameCertificateListener implements View.OnClickListener {
	final GameIdCardBinder owner;
	final Common.GameUchome game;

	GameCertificateListener(GameIdCardBinder owner, Common.GameUchome game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		Navigator.openCertificateCreate(owner.context, game.getId_(), game.getName(), game.getIcon());
	}
}
