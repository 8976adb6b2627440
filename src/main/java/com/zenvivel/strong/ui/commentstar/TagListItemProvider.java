/*
 * Creates and binds post rows for the tag post list. Each createView replaces the single
 * postItemView field, and bindItem binds into whatever that field holds. It therefore relies on
 * createView having run on this instance first. The type argument is ignored.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.PostList.PostListDataPosts110Item;
import com.zenvivel.strong.ui.post.PostItemView;

class TagListItemProvider implements AdapterHelper<PostListDataPosts110Item> {

	final GameTagListActivity activity;

	PostItemView postItemView;

	Context context;

	TagListItemProvider(GameTagListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public View createView(int type) {
		postItemView = activity.postCommentHelper.newCommentDialog();
		return postItemView.getRootView();
	}

	@Override
	public void bindItem(PostListDataPosts110Item item, int position, int type) {
		postItemView.bind(item, position, activity.commentBar, activity.adapter,
				activity.listFragment.getListView(), null);
	}

}
