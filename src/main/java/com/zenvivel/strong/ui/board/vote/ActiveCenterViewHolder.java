/*
 * Caches the child views of one activity-centre row so ActiveCenterAdapter looks them up only when
 * a row is first inflated; votingLayout and goodsLayout are the two alternative blocks, one shown
 * per item type.
 */
package com.zenvivel.strong.ui.board.vote;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

class ActiveCenterViewHolder {
    TextView titleView;
    TextView secondTitleView;
    TextView nicknameView;
    TextView joinsView;
    TextView joinView;
    HDPortrait avatarView;
    ImageView iconView;
    ImageView meJoinsView;
    HDNetworkImageView netIconView;
    TextView typeView;
    LinearLayout votingLayout;
    LinearLayout goodsLayout;
    final ActiveCenterActivity activity;

    ActiveCenterViewHolder(ActiveCenterActivity activity) {
        this.activity = activity;
    }
}
