/*
 * Holds the answer of favorite/game: data wraps a list of followed games, each with an int id, a
 * name, an icon string and a favorrate. Input declares no parameters of its own.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of favorite/game: the games the user follows.
 */
public class FavoriteGame extends ApiResult {

	public FavoriteGameData data;

	public FavoriteGameData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class FavoriteGameData {

		public ArrayList<FavoriteGameDataFavoritesItem> favorites;

		public ArrayList<FavoriteGameDataFavoritesItem> getFavorites() {
			return favorites;
		}
	}

	public static class FavoriteGameDataFavoritesItem {

		public int id_;
		public String name;
		public String icon;
		/**
		 * Kept as a double, unlike the int id, so it can carry a fractional value.
		 */
		public double favorrate;

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public double getFavorrate() {
			return favorrate;
		}
	}
}
