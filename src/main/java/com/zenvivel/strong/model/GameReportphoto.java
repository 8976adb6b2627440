package com.zenvivel.strong.model;

/**
 * Answer of game/reportPhoto: reports one photo of a game.
 */
public class GameReportphoto extends ApiResult {

	public static class Input extends ApiInput {
		public void setFilename(String filename) {
			put("filename", filename);
		}

		public void setId_(int id_) {
			put("id_", id_);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}
}
