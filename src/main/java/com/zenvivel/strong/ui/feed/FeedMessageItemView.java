/*
 * Holds one inflated message-row layout and its child views for FeedMessageAdapter. The four show
 * methods form two pairs: content versus like, and image versus summary. Each method makes its own
 * view visible and hides its partner, so a row shows exactly one view of each pair.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

class FeedMessageItemView {

    final FeedMessageActivity activity;

    public View view;
    public HDPortrait portrait;
    public HDNicknameView nicknameView;
    public TextView timeView;
    public TextView summaryView;
    public TextView contentView;
    public ImageView iconView;
    public ImageView likeView;

    public FeedMessageItemView(FeedMessageActivity activity, Context context) {
        this.activity = activity;

        // Inflated with no parent. The adapter returns this view from getView and keeps this
        // object as the view's tag.
        view = LayoutInflater.from(context).inflate(R.layout.feed_msg_item, null, false);
        portrait = (HDPortrait) view.findViewById(R.id.item_portrait);
        nicknameView = (HDNicknameView) view.findViewById(R.id.item_nickname_view);
        timeView = (TextView) view.findViewById(R.id.item_time_view);
        summaryView = (TextView) view.findViewById(R.id.item_summary_view);
        contentView = (TextView) view.findViewById(R.id.item_content_view);
        iconView = (ImageView) view.findViewById(R.id.item_icon_view);
        likeView = (ImageView) view.findViewById(R.id.item_like_view);

        // The row starts in text mode with empty content and summary. The like icon and thumbnail
        // stay hidden until showLike or showImage is called.
        showContent("");
        showSummary("");
    }

    public void showContent(String content) {
        contentView.setVisibility(View.VISIBLE);
        likeView.setVisibility(View.GONE);
        contentView.setText(content);
    }

    public void showLike() {
        likeView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void showImage(String url) {
        iconView.setVisibility(View.VISIBLE);
        summaryView.setVisibility(View.GONE);
        // The picture is loaded into iconView through the activity's image loader. The summary is
        // only hidden, not cleared, so its previous text stays in the view.
        new ImageRequestBuilder(activity.getImageLoader()).setUrl(url).loadInto(iconView);
    }

    public void showSummary(String summary) {
        summaryView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        summaryView.setText(summary);
    }
}
