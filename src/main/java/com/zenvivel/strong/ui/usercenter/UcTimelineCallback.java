/*
 * Receives one page of a user's timeline and merges it into the activity's like adapter. The seq
 * cursor and last-page flag from the reply are stored on that adapter. A request made with offset
 * 0 replaces the list, while other offsets append. The activity inserts its date rows before the
 * items are added.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcTimeline;
import com.zenvivel.strong.model.UcTimeline.UcTimelineData;

class UcTimelineCallback extends SignedRequest {
	final UsercenterActivity activity;
	final long pageOffset;
	
	UcTimelineCallback(UsercenterActivity activity, Context ctx, long pageOffset) {
		super(ctx);
		this.activity = activity;
		this.pageOffset = pageOffset;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onTimelineLoaded((UcTimeline) result);
	}

	@Override
	public void onSuccess(Object result) {
		onTimelineLoaded((UcTimeline) result);
	}
	
	public void onTimelineLoaded(UcTimeline result) {
		super.onSuccess(result);
		final UcTimelineData data = result.getData();
		// The seq value is kept so the next page request can continue from it.
		activity.profileAdapter.likeAdapter.setTimeStamp(data.getSeq());
		activity.profileAdapter.likeAdapter.setCurrentIndex(data.getLastpage());
		// Offset 0 is a fresh first page, so old rows are cleared; any other offset appends to
		// what is shown.
		if (pageOffset == 0)
			activity.profileAdapter.likeAdapter.clearItems();
		activity.profileAdapter.likeAdapter.addItems(activity.insertDateHeaders(data.getTimeline()));
		// Load more stays on until the last page has come.
		activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
		activity.listFragment.updateEmptyState();
	}

	/**
	 * Failures run only the superclass handling; no toast is shown here.
	 */
	@Override
	public void onFail(Exception error, int errCode, String errMsg) {
		super.onFail(error, errCode, errMsg);
	}
}
