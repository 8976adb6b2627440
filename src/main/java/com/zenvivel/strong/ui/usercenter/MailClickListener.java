/*
 * Click handler for a list row's mail icon; it calls MessageSender.send with the holder's context
 * and the target's id, thread and nickname.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.ui.board.chat.MessageSender;

class MailClickListener implements View.OnClickListener {
	final UserListItemHolder holder;
	final int targetId;
	final String thread;
	final String nickname;

	MailClickListener(UserListItemHolder holder, int targetId, String thread, String nickname) {
		this.holder = holder;
		this.targetId = targetId;
		this.thread = thread;
		this.nickname = nickname;
	}

	@Override
	public void onClick(View v) {
		MessageSender.send(holder.context, targetId, thread, nickname);
	}
}
