/*
 * Holds one page of a game's ratings: Input sends a seq, the game id and three int options, type,
 * sort and adjusttype, and data returns the next seq, a lastpage int and the rating comments.
 * Alongside the page it gives per-star counts in two lists, freestars and premiumstars, plus a
 * countstarpremium total. The two count item classes have the same fields, star and count, but are
 * separate types.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/stars: one page of a game's ratings, with the counts per star.
 */
public class GameStars extends ApiResult {

	public GameStarsData data;

	public GameStarsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setType(int type) {
			put("type", type);
		}

		public void setSort(int sort) {
			put("sort", sort);
		}

		public void setAdjusttype(int adjusttype) {
			put("adjusttype", adjusttype);
		}
	}

	public static class GameStarsData {

		public long seq;
		public int lastpage;
		/**
		 * A single total, kept apart from the premiumstars list of per-star counts.
		 */
		public int countstarpremium;
		public ArrayList<Common.GameUserstar> comments;
		public ArrayList<GameStarsDataFreestarsItem> freestars;
		public ArrayList<GameStarsDataPremiumstarsItem> premiumstars;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public int getCountstarpremium() {
			return countstarpremium;
		}

		public ArrayList<Common.GameUserstar> getComments() {
			return comments;
		}

		public ArrayList<GameStarsDataFreestarsItem> getFreestars() {
			return freestars;
		}

		public ArrayList<GameStarsDataPremiumstarsItem> getPremiumstars() {
			return premiumstars;
		}
	}

	/**
	 * Each entry pairs one star value with one count, and there is one list for free ratings and
	 * one for premium ratings.
	 */
	public static class GameStarsDataFreestarsItem {

		public int star;
		public int count;

		public int getStar() {
			return star;
		}

		public int getCount() {
			return count;
		}
	}

	public static class GameStarsDataPremiumstarsItem {

		public int star;
		public int count;

		public int getStar() {
			return star;
		}

		public int getCount() {
			return count;
		}
	}
}
