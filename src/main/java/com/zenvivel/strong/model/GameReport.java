package com.zenvivel.strong.model;

/**
 * Answer of game/report: sends the list of games found on the device.
 */
public class GameReport extends ApiResult {

	public static class Input extends ApiInput {
		public void setGames(String games) {
			put("games", games);
		}
	}
}
