/*
 * Click handler for a follow or chat button. Type 4 opens the chat for the stored thread; any
 * other type sends a follow request, whose callback updates the button and calls onFollowChanged.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.util.Navigator;

public class FollowButtonListener implements View.OnClickListener {

    /**
     * Fixed at construction. A successful follow changes the button's label and, for type 3, its
     * click listener, but it leaves this field as it was.
     */
    int type;

    Context context;

    TextView button;

    int accountId;

    String nickname;

    String thread;

    public FollowButtonListener(Context context, TextView button, int type, int accountId, String nickname, String thread) {
        this.context = context;
        this.button = button;
        this.type = type;
        this.accountId = accountId;
        this.nickname = nickname;
        this.thread = thread;
    }

    @Override
    public void onClick(View v) {
        if (type == 4) {
            Navigator.openChat(context, thread, nickname, 0, 0);
        } else {
            sendFollow();
        }
    }

    void sendFollow() {
        new FollowButtonCallback(this, context).follow(accountId, 1);
    }

    /**
     * Empty hook that subclasses override to learn the new relation (4 or 2) after a follow
     * succeeds.
     */
    protected void onFollowChanged(int accountId, int relation) {
    }
}
