package com.zenvivel.strong.model;

/**
 * Answer of uc/addfavoritegames: follows or unfollows several games at once.
 */
public class UcAddfavoritegames extends ApiResult {

	public static class Input extends ApiInput {
		/**
		 * Game ids, comma separated.
		 */
		public void setGameids(String gameids) {
			put("gameids", gameids);
		}

		/**
		 * 1 follows, 0 unfollows.
		 */
		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}
	}
}
