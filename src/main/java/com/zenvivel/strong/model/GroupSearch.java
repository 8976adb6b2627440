/*
 * Holds both sides of the group/search call: Input collects a keyword and a seq as request
 * parameters through put, and the answer's fields sit in public fields beside getters, with no
 * setters anywhere in this file.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of group/search: one page of groups matching a keyword.
 */
public class GroupSearch extends ApiResult {

	public GroupSearchData data;

	public GroupSearchData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setKeyword(String keyword) {
			put("keyword", keyword);
		}

		public void setSeq(long seq) {
			// The seq is put as a long, matching the long seq field that GroupSearchData returns.
			put("seq", seq);
		}
	}

	public static class GroupSearchData {

		public long seq;
		public int lastpage;
		/**
		 * Unlike the lists that other models in this package start with, results has no initial
		 * value, so it is null until something assigns it; check for null before iterating.
		 */
		public ArrayList<GroupSearchDataResultsItem> results;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<GroupSearchDataResultsItem> getResults() {
			return results;
		}
	}

	public static class GroupSearchDataResultsItem {

		public int type;
		public int targetid;
		public int atype;
		public String v;
		public String thread;
		public String nickname;
		public int currentmembercount;
		public int maxmembercount;
		public int isadded;

		public int getType() {
			return type;
		}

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

		public int getCurrentmembercount() {
			return currentmembercount;
		}

		public int getMaxmembercount() {
			return maxmembercount;
		}

		public int getIsadded() {
			return isadded;
		}
	}
}
