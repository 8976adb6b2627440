/*
 * Renders game list items into GameSelectCell rows and keeps each cell as its row view's tag, so a
 * recycled view reuses its cell instead of building a new one. The filter is created on the first
 * request, and that same instance is returned from then on.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.board.game.GameSelectCell;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameListAdapter extends ItemBase<Common.GameListItem> implements Filterable {

	GameListFilter filter;
	final NavigationDrawerFragment fragment;

	public GameListAdapter(NavigationDrawerFragment owner, Context c) {
		super(c);
		fragment = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameSelectCell cell;
		if (convertView == null) {
			cell = new GameSelectCell(context);
			convertView = cell.view;
			convertView.setTag(cell);
		} else {
			cell = (GameSelectCell) convertView.getTag();
		}

		Common.GameListItem model = getItem(position);
		cell.portrait.setUrlAndAccountId(model.getIcon(), 0);
		cell.titleView.setText(model.getName());
		cell.avgMoneyView.setText("￥" + model.getAvgcost());

		// The rate is floored, then the span from index 4 (just after the four-character label) to
		// the end is colored; for a rate of 87.9 the text ends in "87%", and those three
		// characters turn orange.
		String text = "好评率:" + (int) (Math.floor(model.getFavorrate())) + "%";
		cell.favorRateView.setText(CommonUtils.createColoredText(text, fragment.getResources().getColor(R.color.color_orange), 4, text.length()));
		cell.setHot(BitFlags.testFlag1(model.getFlag()));
		cell.setAct(BitFlags.testFlag2(model.getFlag()));
		cell.setGift(BitFlags.testFlag4(model.getFlag()));

		// The colored range covers the count's digits plus one more character: for 12 posts that
		// is indices 0 to 3.
		cell.postView.setText(CommonUtils.createColoredText(model.getCountposts() + "条消费指南", fragment.getResources().getColor(R.color.color_orange), 0, String.valueOf(model.getCountposts()).length() + 1));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new GameListFilter(this);
		}
		return filter;
	}
}
