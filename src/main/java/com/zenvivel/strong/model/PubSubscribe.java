package com.zenvivel.strong.model;

/**
 * Answer of pub/subscribe: follows (issubscribe 1) or unfollows (0) a public account.
 */
public class PubSubscribe extends ApiResult {

	public static class Input extends ApiInput {
		public void setPubid(int pubid) {
			put("pubid", pubid);
		}

		public void setIssubscribe(int issubscribe) {
			put("issubscribe", issubscribe);
		}
	}
}
