/*
 * Holds one page of the players who visited a game: Input sends the game id, a seq and an int
 * type, and data returns the next seq, a lastpage int and the players as Common.Avatar items, the
 * same avatar type that GameBoardinfo uses.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/userhistorylist: one page of the players who visited a game.
 */
public class GameUserhistorylist extends ApiResult {

	public GameUserhistorylistData data;

	public GameUserhistorylistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setType(int type) {
			put("type", type);
		}
	}

	public static class GameUserhistorylistData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.Avatar> players;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.Avatar> getPlayers() {
			return players;
		}
	}
}
