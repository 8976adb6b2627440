package com.zenvivel.strong.model;

/**
 * Answer of consumption/create: submits a purchase in a game for certification. The new entry
 * waits for review and then shows in the user's certification list.
 */
public class ConsumptionCreate extends ApiResult {

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setCurrency(int currency) {
			put("currency", currency);
		}

		public void setStar(int star) {
			put("star", star);
		}

		public void setContent(String content) {
			put("content", content);
		}
	}
}
