/*
 * View holder for one row of the public-account search list; it also handles that row's subscribe
 * button. The adapter sets position and the subscribed state on each bind. Clicking an
 * unsubscribed button does four things: it records position as the activity's pendingId, calls
 * activity.subscribePublisher with the item's target id, marks the item as added and switches the
 * row to subscribed. None of this waits for the server. The subscriber count text is filled in,
 * but its view is hidden from construction on.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.PubList;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class PublisherCellHolder implements View.OnClickListener {
    public View rootView;
    public HDPortrait portrait;
    public TextView nicknameView;
    public TextView watchView;
    public TextView contentView;
    public TextView addButton;

    /**
     * Adapter index of the item shown. It is rewritten on each bind, so a click after recycling
     * acts on the current item.
     */
    public int position;
    /**
     * Mirrors the item's isadded flag; while it is true, the button has no listener.
     */
    public boolean subscribed;

    final AddPublisherActivity activity;

    public PublisherCellHolder(AddPublisherActivity activity, Context context) {
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.pub_add_list_cell, null, false);

        portrait = (HDPortrait) rootView.findViewById(R.id.pub_add_list_cell_portrait);
        nicknameView = (TextView) rootView.findViewById(R.id.pub_add_list_cell_nickname_view);
        watchView = (TextView) rootView.findViewById(R.id.pub_add_list_cell_watch_view);
        contentView = (TextView) rootView.findViewById(R.id.pub_add_list_cell_content_view);
        addButton = (TextView) rootView.findViewById(R.id.pub_add_list_cell_add_btn);

        // Hidden here and never shown in this class, so the text from setSubscriberCount is not
        // visible.
        watchView.setVisibility(View.GONE);

        portrait.setDefaultResId(R.drawable.pic_person01);
        portrait.setBackgroundResource(R.drawable.com_headbg_cir);
        portrait.setMargin(CommonUtils.dpToPx(3.0F, context));
        // Removing the listener and clickability makes taps on the portrait do nothing.
        portrait.setOnClickListener(null);
        portrait.setClickable(false);
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    public void setNicknameHighlighted(String nickname, String keyword) {
        // A null or empty keyword shows the plain name.
        if (TextUtils.isEmpty(keyword)) {
            setNickname(nickname);
            return;
        }

        // Case-insensitive search that colours only the first match. For example, nickname
        // "HelloKit" with keyword "kit" gives index 5, so characters 5 up to 8 (exclusive) turn
        // red.
        int index = nickname.toLowerCase().indexOf(keyword.toLowerCase());

        if (index != -1) {
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(nickname);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

            spBuilder.setSpan(foregroundColorSpan, index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            nicknameView.setText(spBuilder);
        } else {
            nicknameView.setText(nickname);
        }
    }

    public void setSubscriberCount(int count) {
        // For example, a count of 7 gives "(7小伙伴订阅)".
        watchView.setText(String.format("(%d小伙伴订阅)", count));
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;

        // A subscribed row gets a transparent button with no listener. An unsubscribed row gets
        // the selector background and this holder as its listener.
        if (this.subscribed) {
            addButton.setBackgroundColor(Color.TRANSPARENT);
            addButton.setText("已订阅");
            addButton.setOnClickListener(null);
        } else {
            addButton.setBackgroundResource(R.drawable.com_btn_white_selector);
            addButton.setText("订阅");
            addButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that arrives after the row has become subscribed.
        if (!subscribed) {
            // Must be set before subscribePublisher, because PublisherSubscribeCallback reads
            // pendingId to find which item to save when the reply arrives.
            activity.pendingId = position;

            PubList item = activity.adapter.getItem(position);

            int targetId = item.getTargetid();
            activity.subscribePublisher(targetId);

            PubList item1 = activity.adapter.getItem(position);
            // The item is marked as added before the server replies, so rebinding this position
            // keeps showing it as subscribed.
            item1.setIsadded(1);
            setSubscribed(true);
        }
    }
}
