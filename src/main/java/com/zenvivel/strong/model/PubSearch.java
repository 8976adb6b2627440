/*
 * Carries one page of public-account search results. Input sends a keyword and a seq cursor, and
 * the answer returns its own seq and lastpage alongside the pubs.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of pub/search: one page of public accounts matching a keyword.
 */
public class PubSearch extends ApiResult {

	public PubSearchData data;

	public PubSearchData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setKeyword(String keyword) {
			put("keyword", keyword);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class PubSearchData {

		public long seq;
		public int lastpage;
		/**
		 * Starts as an empty list on construction, so it is not null before anything fills it.
		 */
		public ArrayList<Common.PubList> pubs = new ArrayList<Common.PubList>();

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.PubList> getPubs() {
			return pubs;
		}
	}
}
