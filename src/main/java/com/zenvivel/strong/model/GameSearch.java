/*
 * Holds one page of game search results: Input sends a keyword and a seq, and data returns the
 * next seq, a lastpage int and the games as Common.GameListItem, the same item type that GameList
 * uses.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/search: one page of games matching a keyword.
 */
public class GameSearch extends ApiResult {

	public GameSearchData data;

	public GameSearchData getData() {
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

	public static class GameSearchData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.GameListItem> games;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.GameListItem> getGames() {
			return games;
		}
	}
}
