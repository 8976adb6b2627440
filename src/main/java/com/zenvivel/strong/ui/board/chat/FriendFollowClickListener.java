/*
 * Click handler for the follow button on an inbox row. It keeps the message and the button so that
 * the callback it creates can update both once the follow succeeds.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.Common;

class FriendFollowClickListener implements View.OnClickListener {
	
	final MessageCellHolder holder;
	final Common.UserMsginbox message;
	final TextView view;

	FriendFollowClickListener(MessageCellHolder holder, Common.UserMsginbox message, TextView view) {
		this.holder = holder;
		this.message = message;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		// The fragment's activity is used as the request context, so the fragment must still be
		// attached when the click happens.
		FriendFollowCallback follower = new FriendFollowCallback(FriendFollowClickListener.this, holder.fragment.getActivity());
	    follower.follow(message.getSender().getAccountid(), 1);
	}
}
