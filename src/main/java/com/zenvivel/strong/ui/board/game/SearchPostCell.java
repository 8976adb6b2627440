/*
 * Row holder for post search results: inflates one row, keeps its title, source and time views,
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
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class SearchPostCell {
    final BoardSearchFragment owner;
    public View view;
    public TextView titleView;
    public TextView fromView;
    public TextView timeView;

    public SearchPostCell(BoardSearchFragment owner, Context context ){
        this.owner = owner;

        view = LayoutInflater.from(context).inflate(R.layout.gameboard_search_post_cell, null, false);

        titleView = (TextView)view.findViewById(R.id.search_post_title_view);
        fromView = (TextView)view.findViewById(R.id.search_post_from_view);
        timeView = (TextView)view.findViewById(R.id.search_post_time_view);

        view.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_list150bg, R.drawable.com_list150bg_highlight));
    }

    /**
     * keyword must be non-null, as it is lowercased without a check.
     */
    public void setTitleHighlighted(String title, String keyword){
        // For title "New Guide" and keyword "guide", start is 4 and red covers 4 to 9.
        int start = title.toLowerCase().indexOf(keyword.toLowerCase());
        if (start != -1){
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            style.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
        }else{
            titleView.setText(title);
        }
    }

    public void setFrom(String from) {
        // Prefixes a fixed label to the source name.
        fromView.setText("来自：" + from);
    }
}
