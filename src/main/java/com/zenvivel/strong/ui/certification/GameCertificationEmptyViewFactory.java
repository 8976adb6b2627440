/*
 * Supplies the game certification list's empty state: a bare ImageView showing the nodate
 * drawable.
 */
package com.zenvivel.strong.ui.certification;

import android.view.View;
import android.widget.ImageView;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class GameCertificationEmptyViewFactory extends EmptyViewProvider {

	final GameCertificationListActivity activity;

	GameCertificationEmptyViewFactory(GameCertificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createEmptyView() {
		// The activity serves as the Context for the new view.
		ImageView iv = new ImageView(activity);
		iv.setImageResource(R.drawable.nodate);
		return iv;
	}

}
