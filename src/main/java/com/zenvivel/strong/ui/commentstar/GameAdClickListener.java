/*
 * Click handler for the game ad image that pushes the app-url parsed at bind time, using the
 * holder's activity.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;

class GameAdClickListener implements View.OnClickListener {
	final GameAdHolder holder;
	final Appurl appUrl;

	GameAdClickListener(GameAdHolder holder, Appurl appUrl) {
		this.holder = holder;
		this.appUrl = appUrl;
	}

	@Override
	public void onClick(View v) {
		Appurl.push(holder.activity, this.appUrl);
	}
}
