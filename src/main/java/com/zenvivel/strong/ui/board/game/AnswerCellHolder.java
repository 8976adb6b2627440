/*
 * Builds one row view for the answer list from the cell_answer_list layout and keeps its portrait,
 * title, status, content and time views, so AnswerListAdapter can fill a recycled row without
 * looking them up again.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class AnswerCellHolder {

    public View rootView;
    public HDPortrait portraitView;
    public TextView titleView;
    public TextView statusView;
    public TextView contentView;
    public TextView timeView;

    final GameboardAnswerListActivity activity;

    public AnswerCellHolder(GameboardAnswerListActivity activity, Context context) {
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.cell_answer_list, null, false);
        portraitView = (HDPortrait) rootView.findViewById(R.id.cell_portrait);
        titleView = (TextView) rootView.findViewById(R.id.cell_title_view);
        contentView = (TextView) rootView.findViewById(R.id.cell_content_view);
        timeView = (TextView) rootView.findViewById(R.id.cell_time_view);
        statusView = (TextView) rootView.findViewById(R.id.cell_status_view);
    }

    /**
     * Zero shows the first status label; any other value, negatives included, shows the second.
     */
    public void setAnswered(int answered) {
        statusView.setText(answered == 0 ? "未答" : "已答");
    }

}
