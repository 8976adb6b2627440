/*
 * Builds the rows of SearchFriendActivity's result list, reusing the FriendCell stored in each row
 * view's tag. Each row shows the nickname with the activity's current keyword highlighted, no
 * letter or content, an avatar and a visible action button. FriendInviteUtil styles that button
 * from the item's relationship, and a SearchFriendFollowClickListener is attached only where the
 * row can be followed.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class SearchFriendAdapter extends ItemBase<FriendSearch.FriendSearchDataResultsItem> {

	final SearchFriendActivity activity;
	
	SearchFriendAdapter(SearchFriendActivity activity, Context c) {
		super(c);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView action;
		FriendCell cell;
		// A new cell is built only when there is no recycled view. A recycled view's tag must hold
		// its FriendCell.
		if (convertView == null) {
			cell = new FriendCell(activity);
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (FriendCell) convertView.getTag();
		}

		FriendSearch.FriendSearchDataResultsItem item = getItem(position);

		cell.setLetter(null);
		cell.setHighlightTitle(item.getNickname(), activity.keyword);
		cell.setContent(null);

		cell.actionButton.setVisibility(View.VISIBLE);
		action = cell.actionButton;
		FriendInviteUtil.setFriendButton(cell.actionButton, item.getRelationship());
		// Only relationships 0 and 3 get a follow listener; other rows have it cleared, as a
		// recycled button may still carry another row's.
		if (item.getRelationship() == 0 || item.getRelationship() == 3) {
			action.setOnClickListener(new SearchFriendFollowClickListener(this, item, action));
		} else {
			action.setOnClickListener(null);
		}
		cell.iconView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.targetid, item.atype, item.v), item.targetid);
		return convertView;
	}
}
