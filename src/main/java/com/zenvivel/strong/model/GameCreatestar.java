package com.zenvivel.strong.model;

/**
 * Answer of game/createstar: writes or replaces the user's rating of a game.
 */
public class GameCreatestar extends ApiResult {

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setStar(int star) {
			put("star", star);
		}

		public void setComment(String comment) {
			put("comment", comment);
		}

		public void setPhotos(String photos) {
			put("photos", photos);
		}
	}
}
