/*
 * Groups the four GameCellHolder cells of one grid row. bindItem puts a game into the cell chosen
 * by position modulo 4, or hides that cell when the game is null. The adapter calls it once for
 * each offset from row * 4 to row * 4 + 3, so every cell is either filled or hidden on each bind.
 */
package com.zenvivel.strong.ui.login;

import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;

class GameRowHolder {
	final FavoriteGamesActivity activity;

	public GameCellHolder[] cells;

	public GameRowHolder(FavoriteGamesActivity activity, View v) {
		this.activity = activity;
		cells = new GameCellHolder[4];
		cells[0] = new GameCellHolder(activity, v.findViewById(R.id.favorite_game_layout));
		cells[1] = new GameCellHolder(activity, v.findViewById(R.id.favorite_game_layout1));
		cells[2] = new GameCellHolder(activity, v.findViewById(R.id.favorite_game_layout2));
		cells[3] = new GameCellHolder(activity, v.findViewById(R.id.favorite_game_layout3));
		cells[3].setChecked(true);
	}

	public void bindItem(int position, Common.GameListItem item) {
		// Example: offset 9 lands in cell 1 of row 2.
		int cellIndex = position % 4;
		if (item != null) {
			cells[cellIndex].setHidden(false);
			cells[cellIndex].icon.setUrl(item.icon);
			cells[cellIndex].nameView.setText(item.name);
		} else {
			cells[cellIndex].setHidden(true);
		}
	}
}
