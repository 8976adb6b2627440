package com.zenvivel.strong.model;

/**
 * Answer of forward/feedshare: shares a post to the friends' feed.
 */
public class ForwardFeedshare extends ApiResult {

	public static class Input extends ApiInput {
		public void setMessage(String message) {
			put("message", message);
		}

		public void setResid(String resid) {
			put("resid", resid);
		}
	}
}
