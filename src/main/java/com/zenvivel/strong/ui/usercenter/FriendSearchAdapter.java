/*
 * Binds friend search results into UserListItemHolder rows, reusing FriendListAdapter and reading
 * the fragment's isMine and listType to set up the action button.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.util.CommonUtils;

class FriendSearchAdapter extends FriendListAdapter {
	final FriendListFragment owner;

	public FriendSearchAdapter(FriendListFragment parent, Context context) {
		super(parent, context);
		this.owner = parent;
	}

	@Override
	protected void bindItem(UserListItemHolder holder, int position) {
		FriendSearch.FriendSearchDataResultsItem item = (FriendSearch.FriendSearchDataResultsItem) this.getItem(position);
		// The portrait URL comes from CommonUtils.formatCountWithUnit applied to target id, atype
		// and v, and the subtitle is always empty.
		holder.bind(item.getTargetid(), CommonUtils.formatCountWithUnit(item.getTargetid(), item.getAtype(), item.getV()), item.getNickname(),
				"");
		// List type 0 passes isadded as the follow state; other types pass 1 when relationship is
		// 4 and 0 otherwise, so relationship 2 gives 0. The button shows only when isMine is true.
		holder.bindAction(position, owner.isMine, owner.listType, owner.listType == 0 ? item.getIsadded()
				: item.getRelationship() == 4 ? 1 : 0, item.getTargetid(), item.getNickname(),
				item.getThread());
	}
}
