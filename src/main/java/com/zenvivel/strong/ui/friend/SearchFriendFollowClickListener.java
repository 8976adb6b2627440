package com.zenvivel.strong.ui.friend;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.FriendSearch;

/**
 * Sends a follow request for one search result and keeps the row's item and button for the reply.
 */
class SearchFriendFollowClickListener implements View.OnClickListener {

	final SearchFriendAdapter adapter;
	final FriendSearch.FriendSearchDataResultsItem item;
	final TextView textView;
	
	SearchFriendFollowClickListener(SearchFriendAdapter adapter, FriendSearch.FriendSearchDataResultsItem item,
			TextView textView) {
		this.adapter = adapter;
		this.item = item;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View v) {
		// Each click builds a new callback, so repeated clicks before the reply send repeated
		// requests.
		new SearchFriendFollowCallback(this, adapter.context).follow(item.getTargetid(), 1);
	}
}
