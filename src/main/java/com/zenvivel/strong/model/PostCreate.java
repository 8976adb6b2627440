/*
 * Input gathers resid, game, board, title, content and attachment as request parameters. The
 * answer's data is a Common.Content itself rather than a nested class, and it stays null until
 * assigned.
 */
package com.zenvivel.strong.model;

/**
 * Answer of post/create: the new post.
 */
public class PostCreate extends ApiResult {

	public Common.Content data;

	public Common.Content getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setBoardid(int boardid) {
			put("boardid", boardid);
		}

		public void setTitle(String title) {
			put("title", title);
		}

		public void setContent(String content) {
			put("content", content);
		}

		public void setAttachment(String attachment) {
			put("attachment", attachment);
		}
	}
}
