package com.zenvivel.strong.ui.friend;

import android.view.View;

import com.zenvivel.strong.util.Navigator;

/**
 * Click handler for the button once it reads "聊天": opens the chat with the holder's account.
 */
class SearchAddClickListener implements View.OnClickListener {
	final FollowButtonCallback holder;

	SearchAddClickListener(FollowButtonCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Both trailing arguments are always 0 from this listener.
		Navigator.openChat(holder.holder.context, holder.holder.thread, holder.holder.nickname, 0, 0);
	}
}
