/*
 * Handles a third-party friend search response for WeiboFriendActivity. clearFirst decides whether
 * results replace the adapter's rows or are appended to them. The adapter then stores lastpage and
 * seq for paging. On success or failure the refresh and list loading are finished and the list
 * shown, and a failure also toasts the error.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearchthird;
import com.zenvivel.strong.model.FriendSearchthird.FriendSearchthirdData;
import com.zenvivel.strong.util.CommonUtils;

class WeiboFriendSearchCallback extends SignedRequest {

	final WeiboFriendActivity activity;
	final boolean clearFirst;

	WeiboFriendSearchCallback(WeiboFriendActivity activity, Context c, boolean clearFirst) {
		super(c);
		this.activity = activity;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleSearchResult((FriendSearchthird) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleSearchResult((FriendSearchthird) result);
	}

	public void handleSearchResult(FriendSearchthird result) {
		super.onSuccess(result);
		FriendSearchthirdData data = result.getData();
		if (clearFirst) {
			activity.adapter.clear();
		}
		activity.adapter.addAll(data.getResults());
		// Stored before the mode choice below, which reads it back.
		activity.adapter.setCurrentIndex(data.getLastpage());
		activity.adapter.setTimeStamp(data.getSeq());
		activity.listFragment.getRefreshView().onRefreshComplete();
		activity.listFragment.getListView().finishAll();
		// When the stored lastpage is 1, only pull-from-start remains; any other value enables
		// pulling from both ends.
		activity.listFragment.getRefreshView().setMode(activity.adapter.getCurrentIndex() == 1 ? Mode.PULL_FROM_START
				: Mode.BOTH);
		activity.listFragment.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int code, String error) {
		super.onFail(e, code, error);
		activity.listFragment.getRefreshView().onRefreshComplete();
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		CommonUtils.showToast(activity, error);
	}
}
