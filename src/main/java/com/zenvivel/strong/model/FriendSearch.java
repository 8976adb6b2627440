/*
 * Holds one page of account search results: Input sends a keyword, a seq and an int searchtype,
 * and data returns the next seq, a lastpage int and the matching accounts. Each result carries a
 * target id, an atype, a thread string, a nickname, an isadded int and a relationship int.
 * relationship is the only result field that has a setter.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of friend/search: one page of accounts matching a keyword.
 */
public class FriendSearch extends ApiResult {

	public FriendSearchData data;

	public FriendSearchData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setKeyword(String keyword) {
			put("keyword", keyword);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setSearchtype(int searchtype) {
			put("searchtype", searchtype);
		}
	}

	public static class FriendSearchData {

		public long seq;
		public int lastpage;
		public ArrayList<FriendSearchDataResultsItem> results;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<FriendSearchDataResultsItem> getResults() {
			return results;
		}
	}

	public static class FriendSearchDataResultsItem {

		public int targetid;
		public int atype;
		public String v;
		public String thread;
		public String nickname;
		public int isadded;
		public int relationship;

		public int getTargetid() {
			return targetid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getThread() {
			return thread;
		}

		public String getNickname() {
			return nickname;
		}

		public int getIsadded() {
			return isadded;
		}

		public int getRelationship() {
			return relationship;
		}

		/**
		 * Writes straight to the public field, so a result already held by a caller can be changed
		 * in place without a new search.
		 */
		public void setRelationship(int relationship) {
			this.relationship = relationship;
		}
	}
}
