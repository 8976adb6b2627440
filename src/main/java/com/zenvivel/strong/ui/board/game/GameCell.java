/*
 * Row holder for the game search list: inflates one row, keeps its icon, title and count views,
 * and writes the title with the first case-insensitive keyword match in red.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class GameCell {
    final GameboardSelectActivity owner;
    public View view;
    public ImageView iconView;
    public TextView titleView;
    public TextView countView;

    public GameCell(GameboardSelectActivity owner, Context context ){
        this.owner = owner;

        view = LayoutInflater.from(context).inflate(R.layout.gameboard_search_game_cell, null, false);

        iconView = (ImageView)view.findViewById(R.id.search_game_icon_view);
        titleView = (TextView)view.findViewById(R.id.search_game_title_view);
        countView = (TextView)view.findViewById(R.id.search_game_count_view);

        // Background comes from CommonUtils.createSelector with the plain and highlight list
        // drawables.
        view.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_list150bg, R.drawable.com_list150bg_highlight));
    }

    public void setNameHighlighted(String name, String keyword){
        // A null or empty keyword shows the name unmarked.
        if (keyword == null) {
            titleView.setText(name);
        }else if (keyword.length() == 0){
            titleView.setText(name);
        }else {
            // The match is found on lowercased copies, but the span is laid on the original name;
            // for name "Dragon Quest" and keyword "quest", start is 7 and red covers 7 to 12.
            int start = name.toLowerCase().indexOf(keyword.toLowerCase());
            if (start != -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(name);
                style.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(style);
            } else {
                titleView.setText(name);
            }
        }
    }
}
