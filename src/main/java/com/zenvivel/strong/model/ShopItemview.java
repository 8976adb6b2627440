package com.zenvivel.strong.model;

/**
 * Answer of shop/itemview: one shop item in detail, with the user's wealth and the item's game.
 */
public class ShopItemview extends ApiResult {

	public ShopItemviewData data;

	public ShopItemviewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}

	public static class ShopItemviewData {

		public ShopItemviewDataItem item;
		public int wealth;
		public int favorited;
		public String gamename;

		public ShopItemviewDataItem getItem() {
			return item;
		}

		public int getWealth() {
			return wealth;
		}

		public int getFavorited() {
			return favorited;
		}

		public String getGamename() {
			return gamename;
		}
	}

	/**
	 * The item in detail; a shop item carries every field the detail shows.
	 */
	public static class ShopItemviewDataItem extends Common.ShopItem {
	}
}
