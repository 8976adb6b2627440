/*
 * Maps the comment/create answer, whose data is the new comment as a Common.CommentContent. Input
 * sends resid, content, attachment and atid.
 */
package com.zenvivel.strong.model;

/**
 * Answer of comment/create: the new comment.
 */
public class CommentCreate extends ApiResult {

	public Common.CommentContent data;

	public Common.CommentContent getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setContent(String content) {
			put("content", content);
		}

		/**
		 * Goes through put, not putFile, so the attachment string is sent as an ordinary form
		 * field, not as a file part.
		 */
		public void setAttachment(String attachment) {
			put("attachment", attachment);
		}

		public void setAtid(int atid) {
			put("atid", atid);
		}
	}
}
