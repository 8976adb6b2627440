/*
 * Completes a join-request approval started from an inbox row. Once the agree request succeeds,
 * the message flag is set to 1, the button is redrawn for that state, and its click handler is
 * removed.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.zenvivel.strong.model.GroupAgree;
import com.zenvivel.strong.ui.friend.FriendInviteUtil;
import com.zenvivel.strong.util.GroupAgreeSender;

class GroupAgreeCallback2 extends GroupAgreeSender {
	
	final GroupAgreeClickListener listener;
	
	GroupAgreeCallback2(GroupAgreeClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	protected void onAgreed(GroupAgree response) {
		// Flag 1 is the value for which bindAction attaches no agree listener, so the row also
		// stays inactive when it is bound again.
		listener.message.setFlag(1);
        FriendInviteUtil.setAgreeButton(listener.view, 1);
        listener.view.setOnClickListener(null);
	}
}
