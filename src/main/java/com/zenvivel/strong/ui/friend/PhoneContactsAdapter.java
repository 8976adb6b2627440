/*
 * List adapter for phone contacts. Each row shows the contact's name, or the phone number when the
 * name is blank, with an invite button that sends an SMS to that contact. Rows are reused through
 * a ContactViewHolder kept in the view's tag.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

class PhoneContactsAdapter extends ItemBase<ContactEntry> {

    final PhoneContactsActivity activity;

    PhoneContactsAdapter(PhoneContactsActivity ac, Context context) {
        super(context);
        this.activity = ac;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactEntry item = (ContactEntry) getItem(position);
        View view = null;
        ContactViewHolder holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.firend_list_item_cell, null, false);
            holder = new ContactViewHolder(activity);
            holder.avatarView = (HDPortrait) view.findViewById(R.id.firend_avatar_view);
            holder.nameView = (TextView) view.findViewById(R.id.firend_name_view);
            holder.letterView = (TextView) view.findViewById(R.id.firend_letter_view);
            holder.inviteButton = (Button) view.findViewById(R.id.firend_public_view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContactViewHolder) view.getTag();
        }
        // item.name must not be null because trim is called on it. A name of only spaces falls
        // back to the phone, and a null phone shows as "null".
        holder.nameView.setText(item.name.trim().length() > 0 ? item.name : String.valueOf(item.phone));
        // Every property is set on each bind because a recycled row keeps whatever the previous
        // contact set.
        holder.inviteButton.setVisibility(View.VISIBLE);
        holder.inviteButton.setText("邀请");
        holder.avatarView.setDefaultResId(R.drawable.pic_person);
        holder.inviteButton.setBackgroundResource(R.drawable.com_btn_blue_selector);
        holder.letterView.setVisibility(View.GONE);
        // A new listener on each bind ties the button to the current item; keeping the old one
        // would invite the previous contact.
        holder.inviteButton.setOnClickListener(new InviteClickListener(this, item));
        return view;
    }
}
