/*
 * Carries the games the user follows, each given only by icon and name. The request sends no
 * parameters.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/favoritegamelist: the games the user follows.
 */
public class UcFavoritegamelist extends ApiResult {

	public UcFavoritegamelistData data;

	public UcFavoritegamelistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class UcFavoritegamelistData {

		/**
		 * Has no initialiser, so it is null until assigned, and its entries carry no game id.
		 */
		public ArrayList<UcFavoritegamelistDataGamesItem> games;

		public ArrayList<UcFavoritegamelistDataGamesItem> getGames() {
			return games;
		}
	}

	public static class UcFavoritegamelistDataGamesItem {

		public String icon;
		public String name;

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}
	}
}
