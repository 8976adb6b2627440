/*
 * Holds the answer of feed/list for one group: Input passes the group id to put, and data gives a
 * header with the boss's avatar as a Common.Avatar and a checkedin value as an int.
 */
package com.zenvivel.strong.model;

/**
 * Answer of feed/list: the feed header of a group.
 */
public class FeedList extends ApiResult {

	public FeedListData data;

	public FeedListData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}
	}

	public static class FeedListData {

		public FeedListDataHeader header;

		public FeedListDataHeader getHeader() {
			return header;
		}
	}

	public static class FeedListDataHeader {

		public Common.Avatar boss;
		public int checkedin;

		public Common.Avatar getBoss() {
			return boss;
		}

		public int getCheckedin() {
			return checkedin;
		}
	}
}
