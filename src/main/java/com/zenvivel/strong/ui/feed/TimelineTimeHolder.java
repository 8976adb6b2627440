package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * The day row of the home timeline; FeedItemBinder writes the time into timeView.
 */
class TimelineTimeHolder {

	View view;
	TextView timeView;

	TimelineTimeHolder(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.feed_timeline_time_item, null, false);
		timeView = (TextView) view.findViewById(R.id.item_time_view);
	}
}
