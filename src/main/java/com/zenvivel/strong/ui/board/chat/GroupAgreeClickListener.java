/*
 * Click handler for the agree button on an inbox row. It starts an agree request for the message's
 * refresid and passes itself to the callback, so the callback can reach the message and the
 * button.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.model.Common;

class GroupAgreeClickListener implements View.OnClickListener {
	
	final MessageCellHolder holder;
	final Common.UserMsginbox message;
	final TextView view;

	GroupAgreeClickListener(MessageCellHolder holder, Common.UserMsginbox message, TextView view) {
		this.holder = holder;
		this.message = message;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		GroupAgreeCallback2 task = new GroupAgreeCallback2(GroupAgreeClickListener.this, holder.fragment.getActivity());
		task.agree(1, message.getRefresid());
	}
}
