package com.zenvivel.strong.model;

/**
 * Answer of game/deletestar: removes a rating.
 */
public class GameDeletestar extends ApiResult {

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
