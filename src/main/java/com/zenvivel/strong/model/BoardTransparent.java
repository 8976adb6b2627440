package com.zenvivel.strong.model;

/**
 * Answer of board/transparent: sets whether a post is transparent.
 */
public class BoardTransparent extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setTransparent(int transparent) {
			put("transparent", transparent);
		}
	}
}
