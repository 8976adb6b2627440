/*
 * Click listener made for each certification row. It opens the game view with the id and name of
 * that row's game, using the holder's context.
 */
package com.zenvivel.strong.ui.certification;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

/**
 * Opens the game of a certification row.
 */
class PostContentClickListener implements View.OnClickListener {

	final UserCertificationItemHolder holder;
	final Common.PostConsumptionContent content;

	PostContentClickListener(UserCertificationItemHolder holder, Common.PostConsumptionContent content) {
		this.holder = holder;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		Navigator.openGameView(holder.context, content.getGame().getId_(), content.getGame().getName());
	}
}
