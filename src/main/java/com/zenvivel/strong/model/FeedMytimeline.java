/*
 * Holds one page of the user's own timeline: Input sends a seq, and data returns a new seq, a
 * lastpage int and the page's feed items. The returned seq is a long, like the value setSeq takes,
 * so it fits that setter unchanged.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of feed/mytimeline: one page of the user's own timeline.
 */
public class FeedMytimeline extends ApiResult {

	public FeedMytimelineData data;

	public FeedMytimelineData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class FeedMytimelineData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.FeedTimelineItem> feeds;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.FeedTimelineItem> getFeeds() {
			return feeds;
		}
	}
}
