/*
 * Maps the board/search answer. Input sends key, seq, boardid and gameid, each only when its
 * setter is called. Data returns seq, lastpage and a list of post summaries: resid, boardid,
 * title, from and createdtime.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of board/search: one page of posts matching a keyword.
 */
public class BoardSearch extends ApiResult {

	public BoardSearchData data;

	public BoardSearchData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * A null key is stored as null and then left out of the request by buildEntity, exactly as
		 * if the setter had not been called.
		 */
		public void setKey(String key) {
			put("key", key);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}

		/**
		 * Sent as decimal text alongside gameid. Each one is added only when its own setter is
		 * called.
		 */
		public void setBoardid(int boardid) {
			put("boardid", boardid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class BoardSearchData {

		public long seq;
		public int lastpage;
		public ArrayList<BoardSearchDataPostsItem> posts;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<BoardSearchDataPostsItem> getPosts() {
			return posts;
		}
	}

	/**
	 * Every field here is a plain string or int with no initial value. createdtime is kept as
	 * text, not parsed into a date.
	 */
	public static class BoardSearchDataPostsItem {

		public String resid;
		public int boardid;
		public String title;
		public String from;
		public String createdtime;

		public String getResid() {
			return resid;
		}

		public int getBoardid() {
			return boardid;
		}

		public String getTitle() {
			return title;
		}

		public String getFrom() {
			return from;
		}

		public String getCreatedtime() {
			return createdtime;
		}
	}
}
