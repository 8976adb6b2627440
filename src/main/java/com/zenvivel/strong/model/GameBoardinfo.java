/*
 * Holds a game's notice board page: Input sends the game id, and data returns the notice text, a
 * document image and url, the game itself, and the board's masters and latest players as avatar
 * lists. Flags and counts arrive as ints: canapplymaster, favorited, countclass and countplayer.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/boardinfo: the notice board page of a game.
 */
public class GameBoardinfo extends ApiResult {

	public GameBoardinfoData data;

	public GameBoardinfoData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class GameBoardinfoData {

		public int canapplymaster;
		/**
		 * Uses Common.Avatar, the same type as latestplayers below and as the feed header's boss.
		 */
		public ArrayList<Common.Avatar> masters;
		public String notice;
		public String docimg;
		public String docurl;
		public int countclass;
		public Common.Game game;
		public int favorited;
		public int countplayer;
		public ArrayList<Common.Avatar> latestplayers;

		public int getCanapplymaster() {
			return canapplymaster;
		}

		public ArrayList<Common.Avatar> getMasters() {
			return masters;
		}

		public String getNotice() {
			return notice;
		}

		public String getDocimg() {
			return docimg;
		}

		public String getDocurl() {
			return docurl;
		}

		public int getCountclass() {
			return countclass;
		}

		public Common.Game getGame() {
			return game;
		}

		public int getFavorited() {
			return favorited;
		}

		public int getCountplayer() {
			return countplayer;
		}

		public ArrayList<Common.Avatar> getLatestplayers() {
			return latestplayers;
		}
	}
}
