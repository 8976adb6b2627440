/*
 * Handles the friend/search response for SearchFriendFragment. A result reaches the fragment's
 * adapter only if the keyword it was requested for still equals fragment.keyword, so replies to
 * superseded searches are dropped. A seq of 0 marks a first page and clears the list first, while
 * later pages append. The list is shown again whether or not the result applied, and a failure
 * toasts the error.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.model.FriendSearch.FriendSearchData;

class FragmentSearchCallback extends SignedRequest {

	final SearchFriendFragment fragment;
	final String keyword;
	/**
	 * Paging cursor this request was sent with; 0 means a fresh search rather than a further page.
	 */
	final long seq;

	FragmentSearchCallback(SearchFriendFragment fragment, Fragment f, String keyword, long seq) {
		super(f);
		this.fragment = fragment;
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

		if (keyword.equals(fragment.keyword)) {

			if (seq == 0) {
				fragment.adapter.clear();
			}

			fragment.adapter.setCurrentIndex(data.getLastpage());
			fragment.adapter.setTimeStamp(data.getSeq());
			fragment.adapter.addAll(data.getResults());

			// more pages only while this is not the last page
			fragment.setOnLoadMoreListener(data.getLastpage() == 0 ? fragment : null);

			fragment.updateEmptyState();
		}
		fragment.setListShown(true);
	}

	@Override
	public void onFail(Exception e, int code, String error) {
		super.onFail(e, code, error);

		fragment.setListShown(true);
		fragment.updateEmptyState();
		Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
	}
}
