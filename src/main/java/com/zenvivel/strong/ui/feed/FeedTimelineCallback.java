/*
 * Handles one page of the home timeline for FeedHomeFragment. A first page also clears the list
 * and refreshes the recommendation header and the message count. Every page then stores paging
 * data, appends items converted relative to the last existing row's time, and turns load-more on
 * or off. Success and failure both update the empty state and show the list.
 */
package com.zenvivel.strong.ui.feed;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.TimelineItem;
import com.zenvivel.strong.model.FeedTimeline2;
import com.zenvivel.strong.model.FeedTimeline2.FeedTimeline2Data;
import com.zenvivel.strong.ui.home.HomeActivity;

class FeedTimelineCallback extends SignedRequest {

	final FeedHomeFragment homeFragment;
	final long page;

	FeedTimelineCallback(FeedHomeFragment homeFragment, Fragment fragment,
			long page) {
		super(fragment);
		this.homeFragment = homeFragment;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleTimeline((FeedTimeline2) response);
	}

	@Override
	public void onSuccess(Object data) {
		handleTimeline((FeedTimeline2) data);
	}

	public void handleTimeline(FeedTimeline2 data) {
		super.onSuccess(data);

		FeedTimeline2Data feedHomeData = data.getData();

		// 下拉刷新时，清空原有内容
		if (page == 0) {
			homeFragment.adapter.clear();
			// The theme is applied before bindRecommended so that newly bound slots draw their
			// unfollowed buttons in the chosen color.
			homeFragment.recommendHeader.applyTheme(feedHomeData.getRecommendedtype());
			// The message count comes from saved preferences, defaulting to 0, not from this
			// response.
			int msgCount = homeFragment.prefs.getInt("feed_msg_count", 0);
			homeFragment.setMessageCount(msgCount);
			homeFragment.recommendHeader.setTitle(feedHomeData.getRecommendedtitle());
			homeFragment.recommendHeader.bindRecommended(feedHomeData.getRecommendeduser());
		}

		// 设置页信息
		homeFragment.adapter.setCurrentIndex(feedHomeData.getLastpage());
		// 更新时间戳
		homeFragment.adapter.setTimeStamp(feedHomeData.getSeq());

		// 获取当前最后一条记录的时间
		String lastCreatedTime = "";
		// An empty list leaves lastCreatedTime as the empty string. After a page-0 clear the list
		// is always empty here, so the first page is always converted against the empty string.
		if (homeFragment.adapter.getCount() > 0) {
			TimelineItem last = homeFragment.adapter
					.getItem(homeFragment.adapter.getCount() - 1);
			lastCreatedTime = last.getCreatedtime();
		}

		// 将上一条记录的时间传入，转换新数据
		homeFragment.adapter.addItems(homeFragment.convertFeeds(
				feedHomeData.getFeeds(), lastCreatedTime));

		// 最后一页时不再加载更多
		homeFragment
				.setOnLoadMoreListener(feedHomeData.getLastpage() == 1 ? null
						: homeFragment);
		homeFragment.updateEmptyState();
		homeFragment.setListShown(true);

		// 当前为第2个标签页时重新切换到该标签页
		if (homeFragment.getActivity() != null &&
		!homeFragment.getActivity().isFinishing()) {
			if (homeFragment.getActivity() instanceof HomeActivity) {
				if (((HomeActivity) homeFragment.getActivity()).getCurrentTab() == 2) {
					((HomeActivity) homeFragment.getActivity())
							.setCurrentTab(2);
				}
			}
		}
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorDesc) {
		super.onFail(exception, errorCode, errorDesc);
		homeFragment.updateEmptyState();
		homeFragment.setListShown(true);
		Toast.makeText(homeFragment.getActivity(), errorDesc,
				Toast.LENGTH_SHORT).show();
	}
}
