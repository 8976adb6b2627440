/*
 * Backs the followed-games page of FavoriteGameListFragment: a fixed title row at position 0, then
 * one row per game with its icon, name and rounded-down rating. Because the title row takes a
 * place in the count, getLastId treats a count of 1 as having no game.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * The followed games. Position 0 is a title row (view type 0) that FavoriteGameCallback puts in
 * front of the games; every other position is one game.
 */
class FavoritesAdapter extends ItemBase<FavoriteGame.FavoriteGameDataFavoritesItem> {
	final FavoriteGameListFragment fragment;

	FavoritesAdapter(FavoriteGameListFragment owner, Context c) {
		super(c);
		fragment = owner;
	}

	/**
	 * The id of the last game in the list, 0 while there is none.
	 */
	long getLastId() {
		// A count of 1 is the title row alone, which has no game id; a title plus three games
		// gives count 4 and the id of the item at position 3.
		int count = getCount();
		return count > 1 ? getItem(count - 1).getId_() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			// A title row gets its icon and text once, when it is inflated; a recycled title view
			// already carries them.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_title_bar, null, false);
				((ImageView) convertView.findViewById(R.id.img)).setImageResource(R.drawable.com_icon_focus);
				((TextView) convertView.findViewById(R.id.text)).setText("我关注的游戏");
			}
			return convertView;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_favorite_item, null, false);
			((HDPortrait) convertView.findViewById(R.id.game_icon)).setClickable(false);
		}
		// A rating of 87.9 is floored and shown as 87%.
		FavoriteGame.FavoriteGameDataFavoritesItem item = getItem(position);
		((HDPortrait) convertView.findViewById(R.id.game_icon)).setUrl(item.getIcon());
		((TextView) convertView.findViewById(R.id.game_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.comment_num)).setText("好评:" + (int) Math.floor(item.getFavorrate())
				+ "%");
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep title and game rows in separate recycle pools, so getView is never handed
		// a game view for position 0, or a title view for a game.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}
}
