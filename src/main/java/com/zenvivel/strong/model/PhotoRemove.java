package com.zenvivel.strong.model;

/**
 * Answer of photo/remove: removes one of the user's photos.
 */
public class PhotoRemove extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}
	}
}
