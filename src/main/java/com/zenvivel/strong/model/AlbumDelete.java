package com.zenvivel.strong.model;

/**
 * Answer of album/delete: removes one album.
 */
public class AlbumDelete extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}
}
