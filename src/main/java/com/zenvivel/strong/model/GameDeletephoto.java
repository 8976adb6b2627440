package com.zenvivel.strong.model;

/**
 * Answer of game/deletePhoto: removes one photo from a game's photo set.
 */
public class GameDeletephoto extends ApiResult {

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}

		public void setFilename(String filename) {
			put("filename", filename);
		}
	}
}
