/*
 * Holds the icon and name views of one game cell in the activity's grid. The constructor finds
 * both views inside the cell and gives the icon a default image and rounded corners. setHidden
 * switches the whole cell between visible and invisible.
 */
package com.zenvivel.strong.ui.login;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class GameCellHolder {
	final FavoriteGamesActivity activity;
	
	private View cellView;
	public HDPortrait icon;
	public TextView nameView;

	public GameCellHolder(FavoriteGamesActivity activity, View v) {
		this.activity = activity;
		cellView = v;
		icon = (HDPortrait) v.findViewById(R.id.favorite_game_icon);
		nameView = (TextView) v.findViewById(R.id.favorite_game_name);
		icon.setDefaultResId(R.drawable.com_defaultimg);
		icon.setCornerRadius(8);

	}

	public void setHidden(boolean hidden) {
		// INVISIBLE keeps the cell's space, unlike GONE, so the cells of a short last row stay in
		// their columns.
		cellView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
	}

	public void setChecked(boolean checked) {

	}

}
