/*
 * Loads one page of posts into the detail activity's list: page 0 replaces the adapter contents
 * and later pages append to it. The activity stays the load-more listener until the server marks
 * the last page. Both success overloads cast the response to UcPosts, and a failure shows the
 * server message as a toast.
 */
package com.zenvivel.strong.ui.usercenter;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcPosts;
import com.zenvivel.strong.util.CommonUtils;

class PostsCallback extends SignedRequest {
	final GameIdCardDetailActivity activity;
	final long page;

	PostsCallback(GameIdCardDetailActivity activity, Fragment someFragment, long page) {
		super(someFragment);
		this.activity = activity;
		this.page = page;
	}

	public void handlePosts(UcPosts data) {
		super.onSuccess(data);
		UcPosts.UcPostsData dataposts = data.getData();
		if (page == 0)
			activity.postAdapter.clear();
		// Paging state is stored before the items are added. Then the last-page flag decides
		// whether scrolling can ask for more: lastpage 1 removes the listener.
		activity.postAdapter.setLastPage(dataposts.getLastpage());
		activity.postAdapter.setSeq(dataposts.getSeq());
		activity.postAdapter.addItems(dataposts.getPosts());
		activity.listView.setOnLoadMoreListener(dataposts.getLastpage() == 1 ? null : activity);
		// Runs after the items change so that the empty view matches the new count.
		activity.listView.updateEmptyState();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		this.handlePosts((UcPosts) response);
	}

	@Override
	public void onSuccess(Object response) {
		this.handlePosts((UcPosts) response);
	}

	@Override
	public void onFail(Exception e, int code, String message) {
		super.onFail(e, code, message);
		CommonUtils.showToast(activity, message);
	}
}
