package com.zenvivel.strong.model;

/**
 * Answer of board/forbid: locks or unlocks a post.
 */
public class BoardForbid extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setForbid(int forbid) {
			put("forbid", forbid);
		}
	}
}
