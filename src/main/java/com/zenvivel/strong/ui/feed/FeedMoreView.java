/*
 * Inflates the "more" layout used on the message screen. Its content view starts hidden, and
 * MessageInboxCallback shows it only when the first inbox page was split and some messages are
 * held back.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;

class FeedMoreView {

    final FeedMessageActivity activity;
    public View view;
    public View contentView;

    public FeedMoreView(FeedMessageActivity activity, Context context) {
        this.activity = activity;

        view = LayoutInflater.from(context).inflate(R.layout.feed_msg_more, null, false);
        contentView = view.findViewById(R.id.more_content_view);
        setContentVisible(false);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
