/*
 * Adapter for the tag post list in GameTagListActivity, building rows with TagListItemProvider. It
 * forwards the PostContentList calls made by post views to ItemBase's list operations.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common.PostContent;
import com.zenvivel.strong.model.PostList.PostListDataPosts110Item;
import com.zenvivel.strong.ui.post.PostContentList;
import com.zenvivel.strong.util.ItemBase;

class TagListAdapter extends ItemBase<PostListDataPosts110Item> implements
		PostContentList {

	final GameTagListActivity activity;

	public TagListAdapter(GameTagListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected AdapterHelper createAdapterHelper() {
		return new TagListItemProvider(activity, context);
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
		// Reloads from offset 0 for the current tag, without moving the list's scroll position.
		activity.loadPosts(0, activity.tagId);
	}

}
