/*
 * Handles one page of the user's own timeline for FeedMineActivity. On page 0 the adapter is
 * emptied first. Then the paging index, sequence stamp and new feeds are stored, and the pull mode
 * is chosen from the last-page flag. Both success and failure end by reporting the refresh state,
 * finishing the list's loading and showing the list.
 */
package com.zenvivel.strong.ui.feed;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FeedMytimeline;
import com.zenvivel.strong.model.FeedMytimeline.FeedMytimelineData;

class FeedMineCallback extends SignedRequest {

	final FeedMineActivity activity;
	/**
	 * Zero means the first page; any other value appends to the rows already loaded.
	 */
	final long page;

	FeedMineCallback(FeedMineActivity activity, Fragment fragment, long page) {
		super(fragment);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleTimeline((FeedMytimeline) response);
	}

	@Override
	public void onSuccess(Object data) {
		handleTimeline((FeedMytimeline) data);
	}

	public void handleTimeline(FeedMytimeline data) {
		super.onSuccess(data);

		FeedMytimelineData timelineData = data.getData();
		if (page == 0) {
			// The list is cleared before addItems so that a refresh does not keep the old rows.
			activity.adapter.clear();
		}
		// 设置页信息
		activity.adapter.setCurrentIndex(timelineData.getLastpage());
		// 更新时间戳
		activity.adapter.setTimeStamp(timelineData.getSeq());

		// 添加数据，并根据是否最后一页设置刷新模式
		activity.adapter.addItems(timelineData.getFeeds());
		// A lastpage of 1 allows only pull-down refresh. Any other value also allows pulling up
		// for more, e.g. lastpage 0 gives Mode.BOTH.
		activity.pullHelper.getRefreshView()
				.setMode(timelineData.getLastpage() == 1 ? Mode.PULL_FROM_START
						: Mode.BOTH);
		activity.isRefreshSuccess(activity.pullHelper.getRefreshView(), activity.REFRESHSUCCESS);
		activity.pullHelper.getListView().finishAll();
		activity.pullHelper.setListShown(true);

	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorDesc) {
		super.onFail(exception, errorCode, errorDesc);
		activity.isRefreshSuccess(activity.pullHelper.getRefreshView(), activity.REFRESHFAIL);
		activity.pullHelper.getListView().finishAll();
		activity.pullHelper.setListShown(true);
		Toast.makeText(activity, errorDesc, Toast.LENGTH_SHORT).show();
	}
}
