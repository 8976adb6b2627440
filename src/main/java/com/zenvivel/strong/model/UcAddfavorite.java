package com.zenvivel.strong.model;

/**
 * Answer of uc/addfavorite: adds a post to, or removes it from, the user's favourites.
 */
public class UcAddfavorite extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		/**
		 * 1 adds, 0 removes.
		 */
		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}
	}
}
