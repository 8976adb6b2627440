/*
 * Binds one publisher cell and opens PublicDetailsActivity for it. The constructor styles the
 * avatar and makes the whole cell the click target. bind copies an item's avatar, nickname, id and
 * thread, and onClick passes the last bound id and thread as extras.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class PublisherItemHolder implements View.OnClickListener {

    final MyPublisherActivity activity;

    public View itemView;

    public HDPortrait portrait;

    public TextView nickname;

    public int publicId;

    public String thread;

    public PublisherItemHolder(MyPublisherActivity ac, View itemView) {
        this.activity = ac;
        this.itemView = itemView;
        this.portrait = (HDPortrait) this.itemView.findViewById(R.id.pub_list_item_portrait);
        this.nickname = (TextView) this.itemView.findViewById(R.id.pub_list_item_nickname);
        this.itemView.setOnClickListener(this);
        this.portrait.setDefaultResId(R.drawable.pic_person01);
        this.portrait.setBackgroundResource(R.drawable.com_headbg_cir);
        this.portrait.setMargin(CommonUtils.dpToPx(3, activity));
        // The portrait is made non-clickable so a tap on it reaches the cell's listener instead of
        // being consumed by the avatar.
        this.portrait.setOnClickListener(null);
        this.portrait.setClickable(false);
    }

    public void bind(PublisherItem item) {
        portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.targetId, item.atype, item.v), 0);
        nickname.setText(item.nickname);
        // Stored because cells are reused; onClick sends the values from the most recent bind.
        this.publicId = item.targetId;
        this.thread = item.thread;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PublicDetailsActivity.class);
        // PublicDetailsActivity reads these two extra keys, so renaming either breaks the details
        // screen.
        intent.putExtra("args_public_id", this.publicId);
        intent.putExtra("args_thread", this.thread);
        activity.startActivity(intent);
    }
}
