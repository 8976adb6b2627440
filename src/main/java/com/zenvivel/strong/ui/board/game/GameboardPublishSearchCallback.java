/*
 * Applies search results to GameboardPublishActivity. On success the returned posts replace the
 * adapter's items and the pull-to-refresh spinner is stopped. The result panel is shown only when
 * at least one post came back. On failure only a toast is shown, so the previous list and panel
 * stay as they were.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostSearch;
import com.zenvivel.strong.model.PostSearch.PostSearchData;

class GameboardPublishSearchCallback extends SignedRequest {

	final GameboardPublishActivity activity;

	GameboardPublishSearchCallback(GameboardPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleSearchSuccess((PostSearch) response);
	}

	public void handleSearchSuccess(PostSearch response) {
		super.onSuccess(response);

		PostSearchData data = response.getData();

		// A nonzero showcountcomments sets ready, which the search adapter reads to decide whether
		// rows show comment counts; 0 hides them.
		activity.ready = data.getShowcountcomments() != 0;

		activity.resultAdapter.clearItems();
		activity.resultAdapter.addItems(data.getPosts());

		activity.listFragment.getRefreshView().onRefreshComplete();

		if (data.getPosts().size() == 0) {
			activity.searchResultView.setVisibility(View.GONE);
		} else {
			activity.searchResultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFail(Exception e, int errorCode, String errorMsg) {
		super.onFail(e, errorCode, errorMsg);

		Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleSearchSuccess((PostSearch) response);
	}
}
