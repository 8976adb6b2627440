/*
 * Input names the account and the game; data is a list, not a single object, and each of its items
 * wraps one Common.GameUchome game, read through getData and then getGame.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of usergamedata/listbygame: a user's data of a game, with the game.
 */
public class UsergamedataListbygame extends ApiResult {

	public ArrayList<UsergamedataListbygameDataItem> data;

	public ArrayList<UsergamedataListbygameDataItem> getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class UsergamedataListbygameDataItem {

		public Common.GameUchome game;

		public Common.GameUchome getGame() {
			return game;
		}
	}
}
