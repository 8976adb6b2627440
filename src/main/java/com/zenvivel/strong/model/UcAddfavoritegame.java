package com.zenvivel.strong.model;

/**
 * Answer of uc/addfavoritegame: follows or unfollows a game.
 */
public class UcAddfavoritegame extends ApiResult {

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		/**
		 * 1 follows, 0 unfollows.
		 */
		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}
	}
}
