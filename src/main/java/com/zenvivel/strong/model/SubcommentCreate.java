/*
 * Posts a reply to the comment named by resid, with text and an attachment string, and gets the
 * new reply back as a Common.Content.
 */
package com.zenvivel.strong.model;

/**
 * Answer of subcomment/create: the new reply to a comment.
 */
public class SubcommentCreate extends ApiResult {

	public Common.Content data;

	public Common.Content getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setContent(String content) {
			put("content", content);
		}

		public void setAttachment(String attachment) {
			put("attachment", attachment);
		}
	}
}
