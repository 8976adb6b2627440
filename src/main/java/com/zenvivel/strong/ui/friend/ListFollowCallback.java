/*
 * Follow callback for a row of SearchFriendListAdapter. It copies the relationship from the follow
 * response into the row's item, restyles the button through FriendInviteUtil for that value and
 * removes the button's click listener.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

class ListFollowCallback extends FriendFollower {

	final ListFollowClickListener listener;

	ListFollowCallback(ListFollowClickListener listener, Context c) {
		super(c);
		this.listener = listener;
	}

	@Override
	protected void onFollowed(FriendFollow friendFollow) {
		super.onFollowed(friendFollow);

		int relationship = friendFollow.getData().getRelationship();
		listener.item.setRelationship(relationship);
		FriendInviteUtil.setFriendButton(listener.view, relationship);
		listener.view.setOnClickListener(null);
	}
}
