package com.zenvivel.strong.model;

/**
 * Answer of board/gem: marks or unmarks a post as a gem.
 */
public class BoardGem extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}
	}
}
