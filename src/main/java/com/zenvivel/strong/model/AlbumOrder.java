package com.zenvivel.strong.model;

/**
 * Answer of album/order: moves one album in the owner's list.
 */
public class AlbumOrder extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}
}
