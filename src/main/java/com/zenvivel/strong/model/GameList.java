/*
 * Holds the games list: Input sends three int switches, needfavorite, favoritefirst and
 * needhistory, and data returns the games along with separate favorites and histories lists. data
 * also carries a sortcount int and a stats block with totals of games, players, content and gift
 * values.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/list: the games, with the user's favourites and history when asked.
 */
public class GameList extends ApiResult {

	public GameListData data;

	public GameListData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * This setter and the two below it take an int rather than a boolean, so each value is
		 * sent as a number.
		 */
		public void setNeedfavorite(int needfavorite) {
			put("needfavorite", needfavorite);
		}

		public void setFavoritefirst(int favoritefirst) {
			put("favoritefirst", favoritefirst);
		}

		public void setNeedhistory(int needhistory) {
			put("needhistory", needhistory);
		}
	}

	public static class GameListData {

		public ArrayList<Common.GameListItem> games;
		/**
		 * favorites and histories share the games list's item type, so one item can be shown in
		 * any of the three lists.
		 */
		public ArrayList<Common.GameListItem> favorites;
		public ArrayList<Common.GameListItem> histories;
		public int sortcount;
		public GameListDataStats stats;

		public ArrayList<Common.GameListItem> getGames() {
			return games;
		}

		public ArrayList<Common.GameListItem> getFavorites() {
			return favorites;
		}

		public ArrayList<Common.GameListItem> getHistories() {
			return histories;
		}

		public int getSortcount() {
			return sortcount;
		}

		public GameListDataStats getStats() {
			return stats;
		}
	}

	/**
	 * Holds four int totals, each with a getter; the public fields can still be written directly.
	 */
	public static class GameListDataStats {

		public int gamecount;
		public int playercount;
		public int contentcount;
		public int giftvalues;

		public int getGamecount() {
			return gamecount;
		}

		public int getPlayercount() {
			return playercount;
		}

		public int getContentcount() {
			return contentcount;
		}

		public int getGiftvalues() {
			return giftvalues;
		}
	}
}
