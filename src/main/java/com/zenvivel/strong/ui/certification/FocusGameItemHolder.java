/*
 * Row helper for the followed-games list: it inflates one focus_game_item view in the constructor,
 * hands that view out from createView, and fills its icon and title from each bound game.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.UcFavoritegamelist;
import com.zenvivel.strong.widget.HDPortrait;

class FocusGameItemHolder implements AdapterHelper<UcFavoritegamelist.UcFavoritegamelistDataGamesItem> {

	final MyFocusGameListActivity activity;
	Context context;
	View itemView;
	HDPortrait iconView;
	TextView titleView;

	FocusGameItemHolder(MyFocusGameListActivity activity, Context c) {
		this.activity = activity;
		context = c;
		itemView = LayoutInflater.from(context).inflate(R.layout.focus_game_item, null, false);
		iconView = (HDPortrait) itemView.findViewById(R.id.cell_portrait);
		titleView = (TextView) itemView.findViewById(R.id.cell_title_view);
	}

	@Override
	public View createView(int position) {
		// Returns the view inflated in the constructor whatever the position.
		return itemView;

	}

	@Override
	public void bindItem(UcFavoritegamelist.UcFavoritegamelistDataGamesItem item, int position, int count) {
		iconView.setUrl(item.getIcon());
		// Turned off on every bind so the portrait does not take taps meant for the row.
		iconView.setClickable(false);
		titleView.setText(item.getName());
	}

}
