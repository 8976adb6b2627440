/*
 * Handles a friend search response for SearchFriendActivity and drives its pull-to-refresh view.
 * Results apply only if this request's keyword still equals activity.keyword. A seq of 0 clears
 * the adapter first, and later pages append. The list is shown in every outcome, and a failure
 * reports a failed refresh and toasts the error.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.model.FriendSearch.FriendSearchData;

class SearchFriendCallback extends SignedRequest {

	final SearchFriendActivity activity;
	final String keyword;
	final long seq;
	
	SearchFriendCallback(SearchFriendActivity activity, Context context, String keyword, long seq) {
		super(context);
		this.activity = activity;
		this.keyword = keyword;
		this.seq = seq;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleSearchResult((FriendSearch) result);
	}
	
	@Override
	public void onSuccess(Object result) {
		handleSearchResult((FriendSearch) result);
	}
	
	public void handleSearchResult(FriendSearch result) {
		
		super.onSuccess(result);
		
		FriendSearchData data = result.getData();

		if (keyword.equals(activity.keyword)) {

			if (seq == 0) {
				activity.adapter.clear();
			}
			activity.adapter.setCurrentIndex(data.getLastpage());

			activity.adapter.setTimeStamp(data.getSeq());
			activity.adapter.addAll(data.getResults());

			// A lastpage value of 1 turns pulling off. Any other value allows pulling from the end
			// to fetch the next page.
			activity.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? Mode.DISABLED : Mode.PULL_FROM_END);
			activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
			activity.listFragment.getListView().finishAll();
		}
		// Runs even for a stale keyword, so the list is never left hidden.
		activity.listFragment.setListShown(true);
	}
	
	@Override
	public void onFail(Exception e, int code, String error) {
		super.onFail(e, code, error);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
		activity.listFragment.setListShown(true);
		activity.listFragment.getListView().finishAll();
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
	}
}
