/*
 * When a timeline entry's game area is tapped, opens the game page using the holder's context and
 * the id and name of the game of the entry captured at bind time.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.zenvivel.strong.model.UcTimeline.UcTimelineDataTimelineItem;
import com.zenvivel.strong.util.Navigator;

class TimelineGameClickListener implements View.OnClickListener {
	final UcTimelineItemHolder holder;
	final UcTimelineDataTimelineItem item;

	TimelineGameClickListener(UcTimelineItemHolder usercenterAdapter,
			UcTimelineDataTimelineItem timelineItem) {
		holder = usercenterAdapter;
		item = timelineItem;
	}

	@Override
	public void onClick(View v) {
		Navigator.openGameView(holder.context, item.getGame().getId_(), item
				.getGame().getName());
	}
}
