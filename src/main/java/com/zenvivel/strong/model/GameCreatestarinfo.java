/*
 * Holds the user's current rating of a game so it can be edited: Input sends the game id, and data
 * returns the star value, the comment text, the photos as a list of plain strings and a
 * gamecurrency int.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/createstarinfo: the user's current rating of a game, to edit it.
 */
public class GameCreatestarinfo extends ApiResult {

	public GameCreatestarinfoData data;

	public GameCreatestarinfoData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class GameCreatestarinfoData {

		public ArrayList<String> photos;
		public int gamecurrency;
		public int star;
		public String comment;

		public ArrayList<String> getPhotos() {
			return photos;
		}

		public int getGamecurrency() {
			return gamecurrency;
		}

		public int getStar() {
			return star;
		}

		public String getComment() {
			return comment;
		}
	}
}
