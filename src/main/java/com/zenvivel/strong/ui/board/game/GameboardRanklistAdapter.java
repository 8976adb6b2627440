/*
 * Builds each row of the ranking list in GameboardRanklistActivity, reusing one RanklistCellHolder
 * per row view through its tag. Each row is filled from a helper item: rank badge, portrait,
 * nickname and points.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.RankingGoodhelpers.RankingGoodhelpersDataHelpersItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameboardRanklistAdapter extends ItemBase<RankingGoodhelpersDataHelpersItem> {

	final GameboardRanklistActivity activity;

	GameboardRanklistAdapter(GameboardRanklistActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RanklistCellHolder holder;
		if (convertView == null) {
			holder = new RanklistCellHolder(activity, activity);
			convertView = holder.itemView;
			convertView.setTag(holder);
		} else {
			holder = (RanklistCellHolder) convertView.getTag();
		}

		RankingGoodhelpersDataHelpersItem item = getItem(position);

		// Ranks come from list position only when rankType is 1, so position 0 shows NO.1. Any
		// other type passes 0, which hides the rank view.
		holder.bindRank(activity.rankType == 1 ? position + 1 : 0);

		// The value CommonUtils.formatCountWithUnit builds from the account id, atype and v is
		// used as the portrait URL.
		holder.portraitView
				.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getAccountid(), item.getAtype(), item.getV()),
						item.getAccountid());

		holder.nicknameView.setText(item.getNickname());

		holder.bindPoints(item.getPoints());

		return convertView;
	}

}
