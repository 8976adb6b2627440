/*
 * Handles the result of a follow request started by UserCardHelper.followFriend. On success it
 * restyles the card button by the type captured at click time. Type 3 turns the button into a chat
 * link. Any other type marks the button as followed and disables it, and on a friends list or home
 * screen it also posts a RelationshipChangedEvent with the new relationship on the default
 * EventBus.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.FriendFollow;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.FriendFollower;

import de.greenrobot.event.EventBus;

class FriendFollowCallback extends FriendFollower {

    final UserCardHelper outer;
    /**
     * Holds the card's isfriend value at bind time; bindCard only reaches the follow path for
     * values other than 4 and 2.
     */
    final int followType;
    final Context context;
    final TextView button;
    final String threadId;
    final String nickname;
    /**
     * Despite its name this holds the account id, because followFriend passes accountid here, and
     * it is copied into the event's accountId.
     */
    final int position;

    FriendFollowCallback(UserCardHelper outer, Context peer, int type, Context context, TextView addOrChat, String thread, String nickname, int position) {
        // followFriend passes the same Context both as peer and as context.
        super(peer);
        this.outer = outer;
        this.followType = type;
        this.context = context;
        this.button = addOrChat;
        this.threadId = thread;
        this.nickname = nickname;
        this.position = position;
    }

    @Override
    protected void onFollowed(FriendFollow data) {
        super.onFollowed(data);
        // With type 3 the click listener is replaced by one that opens threadId, and the button
        // stays clickable.
        if (followType == 3) {
            Drawable img = context.getResources().getDrawable(R.drawable.com_icon_m_mail);
            this.button.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            this.button.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
            this.button.setText("聊天");
            button.setOnClickListener(new FriendChatClickListener(this));
        } else {
            Drawable img = context.getResources().getDrawable(R.drawable.com_icon_m_cor);
            this.button.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            this.button.setBackgroundColor(context.getResources().getColor(R.color.color_g2));
            this.button.setText("已关注");
            // The earlier FriendAddClickListener stays attached, but disabling clicks stops it
            // from sending a second follow request.
            this.button.setClickable(false);
            // The event is posted only when the context is one of these two activities; everywhere
            // else nothing is broadcast.
            if (context instanceof FriendsListActivity || context instanceof HomeActivity) {
                RelationshipChangedEvent adapter = new RelationshipChangedEvent();
                adapter.accountId = position;
                // The relationship comes from the server response, not from followType.
                adapter.relationship = data.getData().getRelationship();
                EventBus.getDefault().post(adapter);
            }
        }
    }
}
