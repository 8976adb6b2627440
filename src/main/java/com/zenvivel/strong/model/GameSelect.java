/*
 * Holds the boards of one game: Input sends the game id, and data returns the game's name and a
 * list of boards, each with a string resid and a board name.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/select: the boards of a game.
 */
public class GameSelect extends ApiResult {

	public GameSelectData data;

	public GameSelectData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class GameSelectData {

		public String gamename;
		public ArrayList<GameSelectDataBoardsItem> boards;

		public String getGamename() {
			return gamename;
		}

		public ArrayList<GameSelectDataBoardsItem> getBoards() {
			return boards;
		}
	}

	public static class GameSelectDataBoardsItem {

		/**
		 * A string id, unlike the int game id sent in the request.
		 */
		public String resid;
		public String boardname;

		public String getResid() {
			return resid;
		}

		public String getBoardname() {
			return boardname;
		}
	}
}
