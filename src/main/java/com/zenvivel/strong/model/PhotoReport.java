package com.zenvivel.strong.model;

/**
 * Answer of photo/report: reports a photo.
 */
public class PhotoReport extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(long id_) {
			put("id_", id_);
		}
	}
}
