/*
 * Holds one page of a game's photo sets: Input sends the game id and a seq, and data returns the
 * next seq, a lastpage int and the sets, each with an int id and a list of photo strings.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/photo: one page of a game's photo sets.
 */
public class GamePhoto extends ApiResult {

	public GamePhotoData data;

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class GamePhotoData {

		public long seq;
		public int lastpage;
		public ArrayList<GamePhotoDataPhotosItem> photos;
	}

	public static class GamePhotoDataPhotosItem {

		public int id_;
		public ArrayList<String> photos;

		public int getId_() {
			return id_;
		}

		/**
		 * Replaces the whole list reference rather than editing the existing list.
		 */
		public void setPhotos(ArrayList<String> photos) {
			this.photos = photos;
		}
	}
}
