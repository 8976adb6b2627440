package com.zenvivel.strong.model;

/**
 * Answer of complain/sign: signs a complaint with a comment.
 */
public class ComplainSign extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}

		public void setComment(String comment) {
			put("comment", comment);
		}
	}
}
