package com.zenvivel.strong.ui.feed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.TimelineItem;
import com.zenvivel.strong.model.FeedTimeline2;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的动态标签页：好友动态的时间线，头部为用户推荐
 * 
 */
public class FeedHomeFragment extends HDListFragment implements LoadMoreListener, RefreshListener, View.OnClickListener {

	FeedTimelineAdapter adapter;
	FeedRecommendHeader recommendHeader;
	SharedPreferences prefs;
	private TextView messageCountView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs = PrefsUtil.getPreferences(getActivity(), "current_user");

		recommendHeader = new FeedRecommendHeader(getActivity());
		messageCountView = (TextView) recommendHeader.view.findViewById(R.id.header_message_count_view);
		messageCountView.setOnClickListener(this);
		// The header goes in before the adapter is set.
		getListView().addHeaderView(recommendHeader.view, null, false);
		getListView().setDivider(null);
		getListView().setSelector(new ColorDrawable(0));

		adapter = new FeedTimelineAdapter(this, getActivity());
		setListAdapter(adapter);
		setOnRefreshListener(this);
		// Hidden until the first page arrives.
		setListShown(false);
		loadTimeline(0);
	}

	/**
	 * seq 0 reloads from the newest feed; later pages pass the seq the adapter kept.
	 */
	void loadTimeline(long seq) {
		SignedRequest<FeedTimeline2> request = new FeedTimelineCallback(this, this, seq);
		FeedTimeline2.Input input = new FeedTimeline2.Input();
		input.setSeq(seq);
		request.callApi("feed/timeline2", input, FeedTimeline2.class);
	}

	@Override
	public void onRefresh() {
		loadTimeline(0);
	}

	@Override
	public void onLoadMore() {
		loadTimeline(adapter.getTimeStamp());
	}

	/**
	 * Shows the number of new feed messages in the header; 0 or less hides it.
	 */
	void setMessageCount(int count) {
		if (count > 0) {
			messageCountView.setText(count + "条新消息");
			messageCountView.setVisibility(View.VISIBLE);
		} else {
			messageCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * The new messages open the inbox, which takes over their count.
	 */
	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), FeedMessageActivity.class));
		setMessageCount(0);
	}

	/**
	 * Puts a time row (type -1) before each feed that starts a new day. lastTime is the created
	 * time of the row the list already ends with, or "" for an empty list, so a page that goes on
	 * with the same day gets no new time row.
	 */
	List<TimelineItem> convertFeeds(List<TimelineItem> feeds, String lastTime) {
		ArrayList<TimelineItem> rows = new ArrayList<TimelineItem>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String lastDate = dayOf(sdf, lastTime);
		for (TimelineItem feed : feeds) {
			String date = dayOf(sdf, feed.getCreatedtime());
			if (!date.equals(lastDate)) {
				TimelineItem timeRow = new TimelineItem();
				timeRow.setType(-1);
				timeRow.setCreatedtime(feed.getCreatedtime());
				rows.add(timeRow);
				lastDate = date;
			}
			rows.add(feed);
		}
		return rows;
	}

	/**
	 * The day part of a created time; text that does not parse is compared as it is.
	 */
	private String dayOf(SimpleDateFormat sdf, String time) {
		try {
			return sdf.format(sdf.parse(time));
		} catch (ParseException e) {
			return time == null ? "" : time;
		}
	}
}
