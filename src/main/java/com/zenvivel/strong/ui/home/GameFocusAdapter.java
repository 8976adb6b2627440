/*
 * Backs GameFocusActivity's list of followed games with one row per game and no title row. Every
 * position is a game, so the last row's id serves as the point that load-more continues from.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * The followed games of GameFocusActivity, one game per row (view type 1).
 */
class GameFocusAdapter extends ItemBase<FavoriteGame.FavoriteGameDataFavoritesItem> {
	final GameFocusActivity activity;

	GameFocusAdapter(GameFocusActivity owner, Context c) {
		super(c);
		activity = owner;
	}

	/**
	 * The id of the last game in the list, 0 while there is none; load-more continues after it.
	 */
	long getLastSeq() {
		int count = getCount();
		// Unlike FavoritesAdapter, a count of 1 already holds a game, so any non-empty list yields
		// the last item's id.
		return count > 0 ? getItem(count - 1).getId_() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built once, and its icon is made unclickable at that point; the icon, name and
		// floored rating are bound again on every call, so a recycled row shows the current game.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_favorite_item, null, false);
			((HDPortrait) convertView.findViewById(R.id.game_icon)).setClickable(false);
		}
		FavoriteGame.FavoriteGameDataFavoritesItem item = getItem(position);
		((HDPortrait) convertView.findViewById(R.id.game_icon)).setUrl(item.getIcon());
		((TextView) convertView.findViewById(R.id.game_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.comment_num)).setText("好评:" + (int) Math.floor(item.getFavorrate())
				+ "%");
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
}
