/*
 * Builds the header shown above the chat list, with two entry rows that both go through this
 * holder's single click handler: one opens the friends list and one opens the message list. The
 * constructor inflates the layout, fills in the static titles and icons, and keeps the message
 * row's content, time and badge views in package-visible fields. getView hands the inflated root
 * to the caller.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.friend.ContactItem;
import com.zenvivel.strong.ui.usercenter.FriendsListActivity;
import com.zenvivel.strong.widget.BadgeView;
import com.zenvivel.strong.widget.HDPortrait;

class ChatHeaderHolder implements View.OnClickListener {

    final ChatListFragment chatFragment;
    View view;
    TextView lastMessageView;
    TextView timeView;
    BadgeView badgeView;

    ChatHeaderHolder(ChatListFragment chatFragment, Context context) {
        this.chatFragment = chatFragment;
        // The header is inflated with no parent, so the caller must attach the returned view
        // itself.
        view = LayoutInflater.from(context).inflate(R.layout.chat_list_header, null, false);
        ContactItem myFriendView = (ContactItem) view.findViewById(R.id.header_item_myfriend);
        View myMessageView = view.findViewById(R.id.header_item_mymessage);

        myFriendView.setTitle("我的关系");
        myFriendView.setIcon(R.drawable.com_icon_friend);
        myFriendView.setCount(0);
        myFriendView.setOnClickListener(this);

        ((HDPortrait) myMessageView.findViewById(R.id.card2_icon_view)).setImageResource(R.drawable.com_icon_mymsg);
        ((TextView) myMessageView.findViewById(R.id.card2_title_view)).setText("我的消息");
        lastMessageView = (TextView) myMessageView.findViewById(R.id.card2_content_view);
        timeView = (TextView) myMessageView.findViewById(R.id.card2_time_view);
        badgeView = (BadgeView) myMessageView.findViewById(R.id.card2_badge_view);
        // The badge starts hidden and is hidden again each time the message row is tapped.
        badgeView.setVisibility(View.INVISIBLE);
        myMessageView.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both rows share this listener, so the handler dispatches on the clicked view's id; any
        // other id is ignored.
        switch (view.getId()) {
        case R.id.header_item_myfriend:
            Intent friendIntent = new Intent(chatFragment.getActivity(), FriendsListActivity.class);
            // The friends screen receives the current session's user id under the "accountid"
            // extra.
            friendIntent.putExtra("accountid", UserSession.getInstance().getUserId());
            chatFragment.startActivity(friendIntent);
            break;

        case R.id.header_item_mymessage:
            // Hiding the badge before navigating clears the unread cue as soon as the messages are
            // opened.
            badgeView.setVisibility(View.INVISIBLE);
            Intent messageIntent = new Intent(chatFragment.getActivity(), MyMessageListActivity.class);
            chatFragment.startActivity(messageIntent);
            break;
        }
    }
}
