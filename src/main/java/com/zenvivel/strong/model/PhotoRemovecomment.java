package com.zenvivel.strong.model;

/**
 * Answer of photo/removecomment: removes one comment from a photo.
 */
public class PhotoRemovecomment extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}
	}
}
