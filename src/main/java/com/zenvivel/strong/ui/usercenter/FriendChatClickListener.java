/*
 * Opens the chat thread stored in a FriendFollowCallback; that callback installs it on the card
 * button after a follow of type 3 succeeds.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.util.Navigator;

class FriendChatClickListener implements View.OnClickListener {

    final FriendFollowCallback parent;

    FriendChatClickListener(FriendFollowCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(View v) {
        Navigator.openChat(parent.context, parent.threadId, parent.nickname, 0, 0);
    }

}
