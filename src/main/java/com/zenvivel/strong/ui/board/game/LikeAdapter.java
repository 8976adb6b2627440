/*
 * Adapter for the like list on GameboardLikeActivity, whose items LikeCallback fills in. Each row
 * reuses a LikeItemHolder2 kept in the row view's tag and shows the liker's portrait, nickname and
 * mood icon.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.BoardLikelist.BoardLikelistDataLikedbyItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class LikeAdapter extends ItemBase<BoardLikelistDataLikedbyItem>{


	final GameboardLikeActivity activity;
	
	LikeAdapter(GameboardLikeActivity act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeItemHolder2 holder;
		// A holder is built only for a new row, and a recycled row gets every field set again
		// below.
		if (convertView == null) {
			holder = new LikeItemHolder2(activity, activity);
			convertView = holder.rootView;
			convertView.setTag(holder);
		} else {
			holder = (LikeItemHolder2) convertView.getTag();
		}

		BoardLikelistDataLikedbyItem likelist = getItem(position);
		// The portrait gets the URL made from the liker's account id, atype and v, plus the
		// account id itself.
		holder.portrait.setUrlAndAccountId(
				CommonUtils.formatCountWithUnit(likelist.getLiker()
						.getAccountid(), likelist.getLiker().getAtype(),
						likelist.getLiker().getV()),likelist.getLiker()
						.getAccountid());
		holder.nicknameView.setText(likelist.getLiker().getNickname());
		holder.setMood(likelist.getMood());
		return convertView;
	}
	
}
