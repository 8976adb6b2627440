/*
 * Click handler for one game-activity row: it parses that item's view app-url and pushes it
 * through Appurl with the holder's GameViewActivity.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.Common.GameActivity;
import com.zenvivel.strong.model.manual.Appurl;

class GameActivityClickListener implements View.OnClickListener {

	final GameActivityListHolder holder;
	final GameActivity activity;

	GameActivityClickListener(GameActivityListHolder holder,
			GameActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Appurl.push(holder.activity, Appurl.parser(activity.getViewappurl()));
	}
}
