package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of shop/category: the items of one shop category and the user's wealth.
 */
public class ShopCategory extends ApiResult {

	public ShopCategoryData data;

	public ShopCategoryData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setCategory(int category) {
			put("category", category);
		}
	}

	public static class ShopCategoryData {

		public int wealth;
		public ArrayList<Common.ShopItem> items;

		public int getWealth() {
			return wealth;
		}

		public ArrayList<Common.ShopItem> getItems() {
			return items;
		}
	}
}
