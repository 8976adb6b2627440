/*
 * Click listener for a search-result row's action button. Each click starts a new follow for the
 * item's target id through ListFollowCallback, which later updates this listener's item and view.
 */
package com.zenvivel.strong.ui.friend;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.FriendSearch;

class ListFollowClickListener implements View.OnClickListener {

	final SearchFriendListAdapter adapter;
	final FriendSearch.FriendSearchDataResultsItem item;
	final TextView view;

	ListFollowClickListener(SearchFriendListAdapter adapter, FriendSearch.FriendSearchDataResultsItem item,
			TextView view) {
		this.adapter = adapter;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		new ListFollowCallback(this, adapter.context).follow(item.getTargetid(), 1);
	}
}
