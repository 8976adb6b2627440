package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * Above the owner's own reviews: how often they were viewed and liked, and the change since the
 * owner last looked.
 */
class UserRecommendHeader {
    final UserRecommendListActivity activity;
    private final View view;

    UserRecommendHeader(UserRecommendListActivity activity, Context context) {
        this.activity = activity;
        view = LayoutInflater.from(context).inflate(R.layout.user_recommend_header, null, false);
    }

    View getView() {
        return view;
    }

    void setCounts(int viewCount, int viewIncrement, int likeCount, int likeIncrement) {
        ((TextView) view.findViewById(R.id.view_count)).setText("浏览 " + viewCount + formatIncrement(viewIncrement));
        ((TextView) view.findViewById(R.id.like_count)).setText("赞 " + likeCount + formatIncrement(likeIncrement));
    }

    /**
     * "(+5)" for a rise, "(-2)" for a drop, nothing when unchanged.
     */
    private String formatIncrement(int increment) {
        if (increment > 0) {
            return " (+" + increment + ")";
        } else if (increment < 0) {
            return " (" + increment + ")";
        }
        return "";
    }
}
