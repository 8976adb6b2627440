/*
 * Inflates one game search row, finds its icon, title, count and rating views, and sets a selector
 * background built from two list drawables. highlightTitle colours the keyword inside the title.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class GameSearchCell {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView countView;
    RatingBar ratingBar;

    public GameSearchCell(Context context) {
        // Inflated with no parent view, so the layout's root parameters are not applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.gameboard_search_game_cell, null, false);
        iconView = (ImageView) rootView.findViewById(R.id.search_game_icon_view);
        titleView = (TextView) rootView.findViewById(R.id.search_game_title_view);
        countView = (TextView) rootView.findViewById(R.id.search_game_count_view);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);
        rootView.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_listbg, R.drawable.com_listbg_highlight));
    }

    public void highlightTitle(String title, String keyword) {
        // Matching ignores case because both strings are lowercased, and only the first occurrence
        // is coloured. Example: the title "Space Wars" with the keyword "war" gives a start of 6
        // and a span from 6 to 9. With no match, the plain title is set.
        int start = title.toLowerCase().indexOf(keyword.toLowerCase());
        if (start != -1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ssb);
        } else {
            titleView.setText(title);
        }
    }
}
