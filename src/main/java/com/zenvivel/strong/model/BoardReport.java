package com.zenvivel.strong.model;

/**
 * Answer of board/report: reports a post or comment.
 */
public class BoardReport extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
