/*
 * Caches the views of one contact row so PhoneContactsAdapter can take them from the row's tag
 * instead of looking them up again when the row is reused.
 */
package com.zenvivel.strong.ui.friend;

import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;

class ContactViewHolder {

    final PhoneContactsActivity activity;

    HDPortrait avatarView;

    TextView nameView;

    TextView letterView;

    Button inviteButton;

    ContactViewHolder(PhoneContactsActivity ac) {
        this.activity = ac;
    }
}
