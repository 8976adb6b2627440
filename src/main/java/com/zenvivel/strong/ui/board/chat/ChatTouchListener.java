/*
 * Closes the chat input bar's keyboard and panels on any touch except a cancel, and returns false
 * so the touched view still handles the event.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatFragment owner;

    ChatTouchListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.bottomBar != null && event.getAction() != MotionEvent.ACTION_CANCEL) {
            owner.bottomBar.hideAllPanels();
        }
        return false;
    }
}
