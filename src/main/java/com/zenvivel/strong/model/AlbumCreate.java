package com.zenvivel.strong.model;

/**
 * Answer of album/create: makes a new album for the user.
 */
public class AlbumCreate extends ApiResult {

	public static class Input extends ApiInput {
		public void setTitle(String title) {
			put("title", title);
		}
	}
}
