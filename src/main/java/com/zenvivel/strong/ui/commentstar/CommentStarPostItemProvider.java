/*
 * Builds and fills rows for the game post list, choosing between a post row (type 0) and a vote
 * row (type 1). createView keeps the holder it makes in a field, and bindItem uses that same
 * field. Each bind therefore relies on createView for that type having run on this instance first.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.PostList.PostListDataPosts110Item;
import com.zenvivel.strong.ui.post.PostItemView;

class CommentStarPostItemProvider implements AdapterHelper<PostListDataPosts110Item> {

	final GamePostListActivity activity;

	PostItemView postItemView;

	VoteItemHolder voteItemView;

	Context context;

	CommentStarPostItemProvider(GamePostListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public View createView(int type) {
		View ret = null;
		// Type 0 takes a post view from the activity's factory, type 1 builds a VoteItemHolder,
		// and any other type returns null.
		switch (type) {
		case 0:
			postItemView = activity.postItemFactory.newCommentDialog();
			ret = postItemView.getRootView();
			break;
		case 1:
			voteItemView = new VoteItemHolder(activity, context);
			ret = voteItemView.getView();
			break;
		}
		return ret;
	}

	@Override
	public void bindItem(PostListDataPosts110Item item, int position, int type) {
		switch (type) {
		case 0:
			postItemView.bind(item, position, activity.commentBar, activity.postListener,
					activity.listHolder.getListView(), activity.footerView, false);
			break;
		case 1:
			voteItemView.bind(item);
			break;
		}
	}

}
