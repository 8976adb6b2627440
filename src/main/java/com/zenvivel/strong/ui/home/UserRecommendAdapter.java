/*
 * Binds each row of a user's review list to one UserRecommendItem from ItemBase. A row layout is
 * inflated only when the list has no view to recycle, and every call refills the game icon, name,
 * rating and comment from the item's data. lastSeq is only stored here and read back through
 * getLastSeq.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.UcStarlist;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * A user's reviews, one game with its rating and comment per row.
 */
class UserRecommendAdapter extends ItemBase<UserRecommendItem> {
    final UserRecommendListActivity activity;

    /**
     * The seq the last reply continues from.
     */
    long lastSeq;

    UserRecommendAdapter(UserRecommendListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    long getLastSeq() {
        return lastSeq;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists; the icon is made non-clickable once
        // here so it does not take taps meant for the whole row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_recommend_item, null, false);
            ((HDPortrait) convertView.findViewById(R.id.game_icon)).setClickable(false);
        }
        // Every field is set on each call, so a recycled row never keeps text from its earlier
        // item; a star of 4 shows as the rating label followed by 4.
        UcStarlist.UcStarlistDataStarsItem star = getItem(position).getData();
        ((HDPortrait) convertView.findViewById(R.id.game_icon)).setUrl(star.getGame().getIcon());
        ((TextView) convertView.findViewById(R.id.game_name)).setText(star.getGame().getName());
        ((TextView) convertView.findViewById(R.id.rating_num)).setText("评分：" + star.getStar());
        ((TextView) convertView.findViewById(R.id.content)).setText(star.getComment());
        return convertView;
    }
}
