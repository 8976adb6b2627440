package com.zenvivel.strong.model;

/**
 * Answer of uc/deletemessageinbox: deletes one message of the user's inbox.
 */
public class UcDeletemessageinbox extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}
}
