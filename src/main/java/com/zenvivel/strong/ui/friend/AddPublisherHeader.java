/*
 * Builds the header row of the publisher list. It inflates a layout holding one ContactItem and
 * labels it as the entry for subscribing to public accounts. Tapping that item opens
 * AddPublisherActivity.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;

class AddPublisherHeader implements View.OnClickListener {

    final MyPublisherActivity activity;

    public View headerView;

    public Context context;

    public AddPublisherHeader(MyPublisherActivity ac, Context context) {
        this.activity = ac;
        this.context = context;
        // The view is inflated with no parent, so the caller must attach headerView itself.
        headerView = LayoutInflater.from(context).inflate(R.layout.pub_header, null, false);
        ContactItem itemView = (ContactItem) headerView.findViewById(R.id.pub_item_addpub);
        itemView.setTitle("订阅公众账号");
        itemView.setIcon(R.drawable.com_icon_addv);
        itemView.setCount(0);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, AddPublisherActivity.class));
    }
}
