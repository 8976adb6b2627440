package com.zenvivel.strong.model;

/**
 * Answer of comment/like: likes or unlikes a comment.
 */
public class CommentLike extends ApiResult {

	public static class Input extends ApiInput {
		public void setIsadd(int isadd) {
			put("isadd", isadd);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
