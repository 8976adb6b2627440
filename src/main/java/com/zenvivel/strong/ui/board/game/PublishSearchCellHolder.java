/*
 * Holds the views of one search-result row, inflated from publish_search_list_cell, and formats
 * its title and answer count.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

class PublishSearchCellHolder {
	final GameboardPublishActivity activity;
	private View rootView;
	private TextView titleView;
	TextView answerView;

	public PublishSearchCellHolder(GameboardPublishActivity activity, Context context) {
		this.activity = activity;
		rootView = LayoutInflater.from(context).inflate(R.layout.publish_search_list_cell, null, false);
		titleView = (TextView) rootView.findViewById(R.id.publish_search_list_title_view);
		answerView = (TextView) rootView.findViewById(R.id.publish_search_list_answer_view);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * With an empty search the title is shown as it is. Otherwise the first case-insensitive match
	 * is colored red, so title "Boss Guide" with search "guide" colors characters 5 to 10. No
	 * match leaves the title plain.
	 */
	public void bindTitle(String title, String search) {
		if (TextUtils.isEmpty(search)) {
			titleView.setText(title);
		}
		else {
			int index = title.toLowerCase().indexOf(search.toLowerCase());
			if (index != -1) {
				SpannableStringBuilder style = new SpannableStringBuilder(title);
				style.setSpan(new ForegroundColorSpan(Color.RED), index, index + (search.length()),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleView.setText(style);
			}
			else {
				titleView.setText(title);
			}
		}
	}

	/**
	 * The count is placed inside the fixed label, so 3 gives "(3个回答)".
	 */
	public void bindAnswerCount(int count) {
		answerView.setText(String.format("(%d个回答)", count));
	}
}
