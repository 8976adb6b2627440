/*
 * Carries one page of a user's game reviews. Input sends accountid and a seq cursor, and each
 * entry gives the game, a star score and a comment.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/starlist: one page of a user's game reviews.
 */
public class UcStarlist extends ApiResult {

	public UcStarlistData data;

	public UcStarlistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcStarlistData {

		public long seq;
		public int lastpage;
		/**
		 * Starts as an empty list on construction, so it is not null before being filled.
		 */
		public ArrayList<UcStarlistDataStarsItem> stars = new ArrayList<UcStarlistDataStarsItem>();

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<UcStarlistDataStarsItem> getStars() {
			return stars;
		}
	}

	public static class UcStarlistDataStarsItem {

		public Common.GameInfo game;
		/**
		 * Held as a double, so a score such as 4.5 keeps its half.
		 */
		public double star;
		public String comment = "";

		public Common.GameInfo getGame() {
			return game;
		}

		public double getStar() {
			return star;
		}

		public String getComment() {
			return comment;
		}
	}
}
