/*
 * Carries a game's helper ranking, asked for by the gameid that Input sends. Each entry gives the
 * helper's accountid, atype, v, nickname and points.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of ranking/goodhelpers: the helper ranking of a game, best first.
 */
public class RankingGoodhelpers extends ApiResult {

	public RankingGoodhelpersData data;

	public RankingGoodhelpersData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class RankingGoodhelpersData {

		/**
		 * Unlike the lists in the privilege answers, this list has no initialiser. It stays null
		 * until something assigns it, so check it before iterating.
		 */
		public ArrayList<RankingGoodhelpersDataHelpersItem> helpers;

		public ArrayList<RankingGoodhelpersDataHelpersItem> getHelpers() {
			return helpers;
		}
	}

	public static class RankingGoodhelpersDataHelpersItem {

		public int accountid;
		public int atype;
		public String v;
		public String nickname;
		public int points;

		public int getAccountid() {
			return accountid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}

		public int getPoints() {
			return points;
		}
	}
}
