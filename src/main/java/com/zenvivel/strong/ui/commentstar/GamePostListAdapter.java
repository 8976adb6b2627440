/*
 * List adapter for the game post list that also serves the PostContentList operations post views
 * call back into. Rows come from CommentStarPostItemProvider, and refresh goes back to the
 * activity's loader.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common.PostContent;
import com.zenvivel.strong.model.PostList.PostListDataPosts110Item;
import com.zenvivel.strong.ui.post.PostContentList;
import com.zenvivel.strong.util.ItemBase;

class GamePostListAdapter extends ItemBase<PostListDataPosts110Item> implements
		PostContentList {

	final GamePostListActivity activity;

	public GamePostListAdapter(GamePostListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new CommentStarPostItemProvider(activity,context);
	}

	@Override
	public int getItemViewType(int position) {
		// The whole list shares one type taken from activity.listType. For example, listType 2
		// gives type 1, so vote rows are built; any other value gives post rows.
		int type = activity.listType == 2 ? 1 : 0;
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Declaring two types lets the list keep separate recycled views for post rows and vote
		// rows.
		return 2;
	}

	@Override
	public PostContent getPost2(int position) {
		return getItem(position);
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
	public void removePost(int location) {
		removeAt(location);
	}

	@Override
	public void refresh() {
		// Scrolls to the top, then reloads from offset 0 for the current tag.
		activity.listHolder.getListView().setSelection(0);
		activity.loadPosts(0, activity.tagId);
	}

}
