/*
 * Adapter for the user-center timeline, with two row kinds served by UcTimelineItemHolder.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.UcTimeline.UcTimelineDataTimelineItem;
import com.zenvivel.strong.util.ItemBase;

class UcTimelineAdapter extends ItemBase<UcTimelineDataTimelineItem> {

	final UsercenterActivity activity;
	public UcTimelineAdapter(UsercenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected AdapterHelper<UcTimelineDataTimelineItem> createAdapterHelper() {
		return new UcTimelineItemHolder(activity, context);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two layouts UcTimelineItemHolder inflates, so the list keeps separate
		// recycled views for each type.
		return 2;
	};

	@Override
	public int getItemViewType(int position) {
		final UcTimelineDataTimelineItem item = getItem(position);
		// An item with id -1 is type 0, a row showing only a formatted time. Every other item is
		// type 1, a full feed entry.
		return item.getId_() == -1 ? 0 : 1;
	};

}
