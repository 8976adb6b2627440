/*
 * Shows the activity's game list four games per row. getCount turns the game count into a row
 * count, and getView binds a GameRowHolder's four cells, passing null past the end of the list.
 * The bounds check uses this adapter's items, but the items themselves come from
 * activity.gameAdapter, so the two are expected to be the same object.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

class GameGridAdapter extends ItemBase<Common.GameListItem> {

	final FavoriteGamesActivity activity;

	GameGridAdapter(FavoriteGamesActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	// one row holds four games
	@Override
	public int getCount() {
		// Example: 4 games give (4 - 1) / 4 + 1 = 1 row and 5 games give 2 rows. Zero games still
		// give one row of hidden cells.
		return items.size() <= 0 ? 1 : (items.size() - 1) / 4 + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameRowHolder row;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.favorite_game_item_cell, null, false);
			row = new GameRowHolder(activity, convertView);
			convertView.setTag(row);
		} else {
			row = (GameRowHolder) convertView.getTag();
		}
		for (int i = 0; i < 4; i++) {
			int offset = position * 4 + i;
			if (offset < items.size()) {
				// The offset is a position in the whole list, and bindItem uses offset % 4 to pick
				// the cell within the row.
				row.bindItem(offset, (Common.GameListItem) activity.gameAdapter.getItem(offset));
			} else {
				row.bindItem(offset, null);
			}
		}
		return convertView;
	}
}
