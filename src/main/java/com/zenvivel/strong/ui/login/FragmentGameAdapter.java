/*
 * Lays out the fragment's game list four games per row. getCount turns the game count into a row
 * count. getView fills the FavoriteGameSlots holder of a row with that row's four games, passing
 * null for slots past the end of the list. Items are fetched through the owning fragment's adapter
 * field, and the bounds check uses this adapter's own list.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

class FragmentGameAdapter extends ItemBase<Common.GameListItem> {
	final FavoriteGamesFragment owner;

	FragmentGameAdapter(FavoriteGamesFragment fragment, Context context) {
		super(context);
		owner = fragment;

	}

	// one row holds four games
	@Override
	public int getCount() {
		// Rows are the game count divided by four, rounded up. Example: 9 games give (9 - 1) / 4 +
		// 1 = 3 rows. An empty list still reports one row, and all four of its slots get null.
		return items.size() <= 0 ? 1 : (items.size() - 1) / 4 + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteGameSlots row;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.favorite_game_item_cell, null, false);
			row = new FavoriteGameSlots(owner, convertView);
			// The holder is stored as the view's tag, so a recycled view reuses it in the else
			// branch instead of building a new one.
			convertView.setTag(row);
		} else {
			row = (FavoriteGameSlots) convertView.getTag();
		}
		for (int i = 0; i < 4; i++) {
			// Example: row 2 covers offsets 8 to 11.
			int offset = position * 4 + i;
			if (offset < items.size()) {
				row.bindItem(offset, (Common.GameListItem) owner.adapter.getItem(offset));
			} else {
				row.bindItem(offset, null);
			}
		}
		return convertView;
	}

}
