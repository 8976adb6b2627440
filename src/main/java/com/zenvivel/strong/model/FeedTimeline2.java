/*
 * Holds one page of the home timeline: Input sends a seq, and data returns the next seq, a
 * lastpage int and the timeline items, together with a block of recommended users that has its own
 * type and title.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of feed/timeline2: one page of the home timeline with the recommended users.
 */
public class FeedTimeline2 extends ApiResult {

	public FeedTimeline2Data data;

	public FeedTimeline2Data getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class FeedTimeline2Data {

		/**
		 * The three recommended fields form one block, apart from the paging fields seq, lastpage
		 * and feeds declared below them.
		 */
		public int recommendedtype;
		public String recommendedtitle;
		public ArrayList<Common.UserRecommended> recommendeduser;
		/**
		 * A long, matching the type that setSeq takes, so it can be passed back unchanged.
		 */
		public long seq;
		public int lastpage;
		public ArrayList<Common.TimelineItem> feeds;

		public int getRecommendedtype() {
			return recommendedtype;
		}

		public String getRecommendedtitle() {
			return recommendedtitle;
		}

		public ArrayList<Common.UserRecommended> getRecommendeduser() {
			return recommendeduser;
		}

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.TimelineItem> getFeeds() {
			return feeds;
		}
	}
}
