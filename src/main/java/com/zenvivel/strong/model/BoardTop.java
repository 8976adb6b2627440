package com.zenvivel.strong.model;

/**
 * Answer of board/top: pins or unpins a post.
 */
public class BoardTop extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}
	}
}
