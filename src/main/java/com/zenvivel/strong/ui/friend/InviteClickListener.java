/*
 * Sends an SMS invitation to one contact's phone when its invite button is tapped. The text ends
 * with the current user's real name from UserSession as the invite code.
 */
package com.zenvivel.strong.ui.friend;

import android.view.View;

import com.zenvivel.strong.UserSession;

class InviteClickListener implements View.OnClickListener {

    final PhoneContactsAdapter adapter;

    final ContactEntry item;

    InviteClickListener(PhoneContactsAdapter adapter, ContactEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.sendSms(item.phone, "我在“小伙伴”中找到了好多好玩的游戏和志同道合的小伙伴，快来加入我们吧！邀请码:" + UserSession.getInstance().getRealName());
    }
}
