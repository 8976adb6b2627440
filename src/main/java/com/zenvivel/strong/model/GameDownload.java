/*
 * Builds the report of a game download: the six Input setters pass the account id, action,
 * comefrom, game id, percent and a guid string to put, and the answer declares no data field.
 */
package com.zenvivel.strong.model;

/**
 * Answer of game/download: reports a download action of a game.
 */
public class GameDownload extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setAction(int action) {
			put("action", action);
		}

		public void setComefrom(int comefrom) {
			put("comefrom", comefrom);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setPercent(int percent) {
			put("percent", percent);
		}

		public void setGuid(String guid) {
			put("guid", guid);
		}
	}
}
