package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

/**
 * Applies a successful follow to the search row.
 */
class SearchFriendFollowCallback extends FriendFollower {

	final SearchFriendFollowClickListener listener;
	
	SearchFriendFollowCallback(SearchFriendFollowClickListener listener, Context c) {
		super(c);
		this.listener = listener;
	}
	
	@Override
	protected void onFollowed(FriendFollow friendFollow) {
		super.onFollowed(friendFollow);
		
		int relationship = friendFollow.getData().getRelationship();
		// The server's relationship is stored on the item, so the row shows it again when the view
		// is rebound.
		listener.item.setRelationship(relationship);
		FriendInviteUtil.setFriendButton(listener.textView, relationship);
		// The listener is removed so the same button cannot send another follow.
		listener.textView.setOnClickListener(null);
	}
}
