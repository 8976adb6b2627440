/*
 * Carries the shop home screen: the user's wealth and level, the recommended items and the
 * categories. Each category holds a title, the id of its newest item and a list of top items that
 * carry only a title. The request sends no parameters.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of shop/view: the shop home, with recommended items, categories and the user's wealth.
 */
public class ShopView extends ApiResult {

	public ShopViewData data;

	public ShopViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class ShopViewData {

		public int wealth;
		public int level;
		/**
		 * Neither list has an initialiser, so both are null until assigned.
		 */
		public ArrayList<ShopViewDataRecommenditemsItem> recommenditems;
		public ArrayList<ShopViewDataCategorysItem> categorys;

		public int getWealth() {
			return wealth;
		}

		public int getLevel() {
			return level;
		}

		public ArrayList<ShopViewDataRecommenditemsItem> getRecommenditems() {
			return recommenditems;
		}

		public ArrayList<ShopViewDataCategorysItem> getCategorys() {
			return categorys;
		}
	}

	public static class ShopViewDataRecommenditemsItem {

		/**
		 * Identifies the item by its id together with its category number, and adds an image and a
		 * promotion text.
		 */
		public int itemid;
		public int category;
		public String image;
		public String promotion;

		public int getItemid() {
			return itemid;
		}

		public int getCategory() {
			return category;
		}

		public String getImage() {
			return image;
		}

		public String getPromotion() {
			return promotion;
		}
	}

	public static class ShopViewDataCategorysItem {

		/**
		 * Category number, the same kind of value that a recommended item holds in its category
		 * field.
		 */
		public int category;
		public String title;
		/**
		 * Id of the newest item of the category.
		 */
		public int newitemid;
		public ArrayList<ShopViewDataCategorysItemTopitemsItem> topitems;

		public int getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public int getNewitemid() {
			return newitemid;
		}

		public ArrayList<ShopViewDataCategorysItemTopitemsItem> getTopitems() {
			return topitems;
		}
	}

	public static class ShopViewDataCategorysItemTopitemsItem {

		public String title;

		public String getTitle() {
			return title;
		}
	}
}
