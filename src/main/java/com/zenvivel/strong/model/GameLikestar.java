package com.zenvivel.strong.model;

/**
 * Answer of game/likestar: marks a rating as useful, or takes the mark back.
 */
public class GameLikestar extends ApiResult {

	public static class Input extends ApiInput {
		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
