package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/favoritelist: one page of the posts the user keeps as favourites.
 */
public class UcFavoritelist extends ApiResult {

	public UcFavoritelistData data;

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcFavoritelistData {

		public ArrayList<UcFavoritelistDataFavoritesItem> favorites;
	}

	public static class UcFavoritelistDataFavoritesItem {

		/**
		 * Board of the post: 5 game show, 6 help.
		 */
		public int boardid;
		public String resid;
	}
}
