/*
 * Click handler that opens the certification list for the activity's user and game, titled with
 * the binder's game name.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.util.Navigator;

class CertificateLinkListener implements View.OnClickListener {
	final GameIdCardBinder owner;

	CertificateLinkListener(GameIdCardBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// gameName is read at click time, so it reflects the latest bindGame call.
		Navigator.openUserGameCertificationList(owner.activity, owner.activity.userId, owner.activity.gameId, owner.gameName);
	}
}
