/*
 * Applies a post-list response to GameboardListFragment: a seq of 0 on the adapter marks a
 * first-page load, so items are cleared before the new posts and the next seq are stored. It then
 * turns pull-up on or off by lastpage, ends the refresh and shows the list; on failure it ends the
 * refresh the same way and toasts the message.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostList;

class PostListCallback extends SignedRequest<PostList> {

	PostListCallback(GameboardListFragment fragment,
			Fragment frag) {
		super(frag);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PostList result) {
		onPostListLoaded(result);
	}

	public void onPostListLoaded(PostList response) {
		super.onSuccess(response);
		PostList.PostListData data = response.getData();
		// Reads the seq loadPosts stored before the request; a nonzero value means this page is
		// appended.
		if (fragment.postAdapter.getTimeStamp() == 0) {
			fragment.postAdapter.clearItems();
		}
		fragment.postAdapter.setCurrentIndex(data.getLastpage());
		// The response seq replaces the request seq and is what the next pull-up sends.
		fragment.postAdapter.setTimeStamp(data.getSeq());
		fragment.postAdapter.addItems(data.getPosts());
		fragment.getRefreshView().setMode(
				data.getLastpage() == 1 ? Mode.PULL_FROM_START
						: Mode.BOTH);
		fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshSuccessMessage);
		fragment.getListView().finishAll();
		fragment.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshFailMessage);
		fragment.getListView().finishAll();
		fragment.setListShown(true);
		Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	final GameboardListFragment fragment;
}
