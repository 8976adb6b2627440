/*
 * Opens the game view for the game named by a row's Appurl, using the holder's Context.
 */
package com.zenvivel.strong.ui.certification;

import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.Navigator;

class GameDetailClickListener implements View.OnClickListener {

	final CertificationItemHolder holder;
	final Appurl appUrl;

	GameDetailClickListener(CertificationItemHolder holder, Appurl appUrl) {
		this.holder = holder;
		this.appUrl = appUrl;
	}

	@Override
	public void onClick(View view) {
		// The uid must be a decimal integer string, since Integer.valueOf throws
		// NumberFormatException otherwise.
		Navigator.openGameView(holder.context, Integer.valueOf(appUrl.getUid()), appUrl.getTitle());
	}
}
