package com.zenvivel.strong.model;

/**
 * Answer of shop/useritemdelete: removes an item from the user's store room.
 */
public class ShopUseritemdelete extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}
}
