/*
 * Holds one page of the user's friends found on another platform: Input sends the platform name
 * and a seq, and data returns the next seq, a lastpage int and the results. Each result carries an
 * account id, a nickname, a registered int and an isadded int; resid and avatar are public fields
 * without getters.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of friend/searchthird: one page of the user's friends on a third-party platform.
 */
public class FriendSearchthird extends ApiResult {

	public FriendSearchthirdData data;

	public FriendSearchthirdData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setPlatform(String platform) {
			put("platform", platform);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class FriendSearchthirdData {

		public long seq;
		public int lastpage;
		public ArrayList<FriendSearchthirdDataResultsItem> results;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<FriendSearchthirdDataResultsItem> getResults() {
			return results;
		}
	}

	public static class FriendSearchthirdDataResultsItem {

		public int accountid;
		public String resid;
		public String nickname;
		public String avatar;
		/**
		 * Sent as an int, not as a boolean.
		 */
		public int registered;
		public int isadded;

		public int getAccountid() {
			return accountid;
		}

		public String getNickname() {
			return nickname;
		}

		public int getRegistered() {
			return registered;
		}

		public int getIsadded() {
			return isadded;
		}
	}
}
