/*
 * Completes a follow request started from an inbox row. After the parent has handled the response,
 * the relationship value it returns is stored as the message flag and drawn onto the row's button,
 * which then stops taking clicks.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.ui.friend.FriendInviteUtil;
import com.zenvivel.strong.util.FriendFollower;

class FriendFollowCallback extends FriendFollower {

	final FriendFollowClickListener listener;
	
	FriendFollowCallback(FriendFollowClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	protected void onFollowed(FriendFollow response) {
		super.onFollowed(response);
		int relationship = response.getData().getRelationship();
		// 更新消息状态
		listener.message.setFlag(relationship);
		// 更新UI显示
        FriendInviteUtil.setFriendButton(listener.view, relationship);
        // Removing the listener stops repeat requests from this button; a later bind adds one
        // again only if the flag is 0 or 3.
        listener.view.setOnClickListener(null);
	}
	
}
