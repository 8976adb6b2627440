/*
 * Dialog listener that deletes, through the chat fragment, the one thread it was built with,
 * whichever dialog button was pressed.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.DialogInterface;

class DeleteThreadClickListener implements DialogInterface.OnClickListener {

    final ChatListFragment chatFragment;
    final String threadId;

    DeleteThreadClickListener(ChatListFragment chatFragment, String threadId) {
        this.chatFragment = chatFragment;
        this.threadId = threadId;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        chatFragment.deleteThread(threadId);
    }

}
