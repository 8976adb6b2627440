/*
 * Adapter for the home timeline. Rows are built and filled by a FeedItemBinder, and
 * getItemViewType maps each item's server type onto the binder's view types.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common.PostContent;
import com.zenvivel.strong.model.Common.TimelineItem;
import com.zenvivel.strong.ui.post.PostContentList;
import com.zenvivel.strong.util.ItemBase;

/**
 * 
 * 时间线列表Adapter
 * 
 */
class FeedTimelineAdapter extends ItemBase<TimelineItem> implements
		PostContentList {

	final FeedHomeFragment homeFragment;

	public FeedTimelineAdapter(FeedHomeFragment homeFragment, Context context) {
		super(context);
		this.homeFragment = homeFragment;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new FeedItemBinder(homeFragment);
	}

	@Override
	public int getViewTypeCount() {
		// Seven view types, 0 to 6, matching the cases FeedItemBinder handles.
		return 7;
	}

	@Override
	public int getItemViewType(int position) {
		// Item types map as follows: -1 to 0; 2, 4 and 5 to 2; 6, 10 and 11 to 6; 9 to 3; 1 to 1.
		// Any other type returns -1, which the binder shows as an unknown-type label.
		TimelineItem item = getItem(position);
		// -1 为时间项
		if (item.getType() == -1) {
			return 0;
		} else if (item.getType() == 2
				|| item.getType() == 5
				|| item.getType() == 4) {
			return 2;
		} else if (item.getType() == 6
				|| item.getType() == 11
				|| item.getType() == 10) {
			return 6;
		} else if (item.getType() == 9) {
			return 3;
		} else if (item.getType() == 1) {
			return 1;
		} else {
			return -1;
		}
	}

	@Override
	public PostContent getPost2(int index) {
		return null;
	}

	@Override
	public int getCount2() {
		return getCount();
	}

	@Override
	public void notifyChanged() {
		notifyDataSetChanged();
	}

	@Override
	public void removePost(int index) {
		removeAt(index);
	}

	@Override
	public void refresh() {
	}
}
