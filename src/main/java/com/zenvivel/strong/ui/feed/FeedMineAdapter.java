/*
 * Adapter for the user's own feed list in FeedMineActivity. Each row is a PostItemView from the
 * activity's post view factory, stored as the row's tag and rebound to its post on every getView.
 * The PostContentList methods expose the same items as posts, so post views can read, count and
 * remove them and trigger a redraw.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common.FeedTimelineItem;
import com.zenvivel.strong.model.Common.PostContent;
import com.zenvivel.strong.ui.post.PostContentList;
import com.zenvivel.strong.ui.post.PostItemView;
import com.zenvivel.strong.util.ItemBase;

/**
 * 
 * 我的动态列表Adapter
 * 
 */
class FeedMineAdapter extends ItemBase<FeedTimelineItem> implements
		PostContentList {

	final FeedMineActivity activity;

	public FeedMineAdapter(FeedMineActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PostItemView itemView;

		if (convertView == null) {
			itemView = activity.postViewFactory.newCommentDialog();
            convertView = itemView.getRootView();
            convertView.setTag(itemView);
		} else {
            itemView = (PostItemView) convertView.getTag();
        }

		// Binding on every call, not only for a new view, makes a recycled view show the post at
		// this position.
		itemView.bind(getItem(position).getPost(), position, activity.commentBar,
				activity.adapter, activity.pullHelper.getListView(), null);
		return convertView;
	}

	@Override
	public PostContent getPost2(int index) {
		return getItem(index).getPost();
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
		// The index is a position in this adapter's item list, the same list getPost2 reads from.
		removeAt(index);
	}

	@Override
	public void refresh() {
	}
}
