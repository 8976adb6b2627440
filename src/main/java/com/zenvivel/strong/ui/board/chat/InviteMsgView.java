/*
 * List row for invitation messages on the chat board. It inflates one layout and binds either a
 * friend invite or a group join application into it. Both binders fill in the avatar, nickname and
 * message text, then set the action button from the message status. Status 0 shows an accept
 * button wired to the matching agree listener with the row's position, and 1 shows an accepted
 * label with no button action. Any other status leaves the button as it was last bound.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class InviteMsgView extends FrameLayout {

    public InviteMsgView(Context context) {
        this(context, null);
    }

    public InviteMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors all lead here, so every instance inflates its layout once.
     */
    public InviteMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and then added, so this FrameLayout wraps the
        // layout's root.
        View v = inflater.inflate(R.layout.chat_item_friend_msg, null, false);
        addView(v);
    }

    public void bindFriendInvite(int position, Common.FriendInviteMsg msg, ImageLoader imageLoader) {
        HDPortrait avatar = (HDPortrait) findViewById(R.id.avatar);
        avatar.setAccountId(msg.getInviter().getAccountid());
        // The avatar URL comes from CommonUtils.formatCountWithUnit, using the inviter's account
        // id, account type and v value.
        avatar.setUrl(CommonUtils.formatCountWithUnit(msg.getInviter().getAccountid(), msg.getInviter().getAtype(), msg.getInviter().getV()));

        TextView nickname = (TextView) findViewById(R.id.nickname);
        nickname.setText(msg.getInviter().getNickname());
        TextView optView = (TextView) findViewById(R.id.friend_opt);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText("请求加您为小伙伴");
        if (msg.getStatus() == 0) {
            optView.setBackgroundResource(R.drawable.com_btn_gray60);
            optView.setText("同意");
            optView.setOnClickListener(new FriendAgreeClick(this, position, msg));
            // The row itself is clickable only in the accepted state, so its listener is cleared
            // here.
            setOnClickListener(null);
        } else if (msg.getStatus() == 1) {
            optView.setBackgroundDrawable(null);
            optView.setText("已添加");
            optView.setOnClickListener(null);
            // Once an invite is accepted, a tap on the row goes to ActionClickListener with the
            // inviter's account id.
            setOnClickListener(new ActionClickListener(this, getContext(), msg.getInviter().getAccountid()));
        }
        optView.setVisibility(View.VISIBLE);
    }

    public void bindGroupApply(int position, Common.GroupApplyMsg msg, ImageLoader imageLoader) {
        HDPortrait avatar = (HDPortrait) findViewById(R.id.avatar);
        avatar.setAccountId(msg.getApplier().getAccountid());
        avatar.setUrl(CommonUtils.formatCountWithUnit(msg.getApplier().getAccountid(), msg.getApplier().getAtype(), msg.getApplier().getV()));

        TextView nickname = (TextView) findViewById(R.id.nickname);
        nickname.setText(msg.getApplier().getNickname());
        TextView optView = (TextView) findViewById(R.id.friend_opt);
        TextView message = (TextView) findViewById(R.id.message);
        // The group's name in the text comes from the nickname of the group's thread.
        message.setText("申请加入你的" + msg.getGroup().getThread().getNickname() + "班级");
        msg.getResid();
        if (msg.getStatus() == 0) {
            optView.setBackgroundResource(R.drawable.com_btn_gray60);
            optView.setText("同意");
            optView.setOnClickListener(new GroupAgreeClick(this, position, msg));
            setOnClickListener(null);
        } else if (msg.getStatus() == 1) {
            optView.setBackgroundDrawable(null);
            optView.setText("已同意");
            optView.setOnClickListener(null);
            // Unlike an accepted friend invite, an agreed group application leaves the row with no
            // click action.
            setOnClickListener(null);
        }
        optView.setVisibility(View.VISIBLE);
    }
}
