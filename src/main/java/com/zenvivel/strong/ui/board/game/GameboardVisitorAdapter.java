/*
 * List adapter over Common.Avatar items that shows each visitor in a FriendCell and reuses cells
 * through the row view's tag.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.friend.FriendCell;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameboardVisitorAdapter extends ItemBase<Common.Avatar> {

	final GameboardVisitorActivity activity;

	GameboardVisitorAdapter(GameboardVisitorActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FriendCell cell;
		// A new row creates its FriendCell and stores it as the view tag. A recycled row gets its
		// cell back from that tag, so every row view must have been built in this branch.
		if (convertView == null) {
			cell = new FriendCell(activity);
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (FriendCell) convertView.getTag();
		}

		Common.Avatar avatar = getItem(pos);
		// Each row is reset in full (no letter, fixed check state, no content) because recycled
		// cells keep what the previous item set. The icon URL is built from the account id, atype
		// and v values.
		cell.setLetter(null);
		cell.setCheck(true, false);
		cell.setTitle(avatar.getNickname(), avatar.getAccountid());
		cell.setContent(null);
		cell.iconView.setUrl(CommonUtils.formatCountWithUnit(avatar.getAccountid(),
				avatar.getAtype(), avatar.getV()));

		return convertView;
	}

}
