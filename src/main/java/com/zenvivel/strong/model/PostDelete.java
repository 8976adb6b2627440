package com.zenvivel.strong.model;

/**
 * Answer of post/delete: deletes a post or a comment by its resid.
 */
public class PostDelete extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
