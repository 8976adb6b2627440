/*
 * Finishes a follow started by FollowButtonListener: once the follow succeeds, it relabels the
 * listener's button and reports the new relation through onFollowChanged.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.util.FriendFollower;

class FollowButtonCallback extends FriendFollower {

    final FollowButtonListener holder;

    FollowButtonCallback(
            FollowButtonListener holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    protected void onFollowed(FriendFollow response) {
        super.onFollowed(response);
        // Type 3 turns the button into a chat button with a new click handler, while any other
        // type just shows the followed label. The reported relation follows the same split: 4 for
        // type 3 and 2 otherwise.
        if (holder.type == 3) {
            holder.button.setText("聊天");
            holder.button.setOnClickListener(new SearchAddClickListener(this));
        } else {
            holder.button.setText("已关注");
        }
        holder.onFollowChanged(holder.accountId, holder.type == 3 ? 4 : 2);
    }
}
