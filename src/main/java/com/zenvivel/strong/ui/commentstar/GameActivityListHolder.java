/*
 * Fills a container in the game view with one clickable row per game activity in the data. The
 * container must be a LinearLayout, or the cast in bindActivities fails.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.GameActivity;
import com.zenvivel.strong.model.GameView.GameViewData;

class GameActivityListHolder {

	final GameViewActivity activity;

	View container;

	GameActivityListHolder(GameViewActivity activity, View container) {
		this.activity = activity;
		this.container = container;
	}

	void bindActivities(GameViewData data) {
		LinearLayout linearLayout = (LinearLayout) container;
		// Old rows are removed first, so a repeat bind replaces the rows rather than appending to
		// them. An empty activity list hides the whole container.
		linearLayout.removeAllViews();
		if (data.getActivity().isEmpty()) {
			linearLayout.setVisibility(View.GONE);
			return;
		}
		linearLayout.setVisibility(View.VISIBLE);
		for (GameActivity item : data.getActivity()) {
			View header = LayoutInflater.from(activity).inflate(
					R.layout.taxonomy_list_header_activity, null, false);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			TextView title = (TextView) header.findViewById(R.id.activity_info);
			title.setText(item.getSummary());
			// Each row shows the item's summary and opens its app-url through
			// GameActivityClickListener.
			header.setOnClickListener(new GameActivityClickListener(this, item));
			linearLayout.addView(header, params);
		}
	}

}
