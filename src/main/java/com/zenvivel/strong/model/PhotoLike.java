package com.zenvivel.strong.model;

/**
 * Answer of photo/like: likes a photo (like 1) or takes the like back (like 0).
 */
public class PhotoLike extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}

		public void setLike(int like) {
			put("like", like);
		}
	}
}
