package com.zenvivel.strong.model;

/**
 * Answer of board/like: likes a post with a mood.
 */
public class BoardLike extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setMood(int mood) {
			put("mood", mood);
		}

		public void setLike(int like) {
			put("like", like);
		}
	}
}
