/*
 * Row adapter for SearchFriendFragment's results, reusing the FriendCell kept in each row view's
 * tag. Each row highlights the fragment's current keyword in the nickname and styles the action
 * button from the item's relationship. Only relationships 0 and 3 get a ListFollowClickListener,
 * and every other row has its listener cleared, because a recycled button may still carry another
 * row's listener.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.model.FriendSearch.FriendSearchDataResultsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class SearchFriendListAdapter extends ItemBase<FriendSearchDataResultsItem> {

	final SearchFriendFragment fragment;

	SearchFriendListAdapter(SearchFriendFragment fragment, Context c) {
		super(c);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendCell vo;
		if (convertView == null) {
			vo = new FriendCell(fragment.getActivity());
			convertView = vo.getView();
			convertView.setTag(vo);
		} else {
			vo = (FriendCell) convertView.getTag();
		}
		FriendSearchDataResultsItem item = getItem(position);

		vo.setLetter(null);
		vo.setHighlightTitle(item.getNickname(), fragment.keyword);
		vo.setContent(null);

		vo.actionButton.setVisibility(View.VISIBLE);
		TextView action = vo.actionButton;
		FriendInviteUtil.setFriendButton(vo.actionButton, item.getRelationship());
		if (item.getRelationship() == 0 || item.getRelationship() == 3) {
			action.setOnClickListener(new ListFollowClickListener(this, item, action));
		} else {
			action.setOnClickListener(null);
		}
		// The first argument is built by CommonUtils.formatCountWithUnit from targetid, atype and
		// v.
		vo.iconView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.targetid, item.atype, item.v), item.targetid);
		return convertView;
	}
}
