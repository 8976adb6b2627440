package com.zenvivel.strong.model;

/**
 * Answer of pub/setpreference: turns a public account's message notifications on or off.
 */
public class PubSetpreference extends ApiResult {

	public static class Input extends ApiInput {
		public void setPubid(int pubid) {
			put("pubid", pubid);
		}

		public void setAllownotification(int allownotification) {
			put("allownotification", allownotification);
		}
	}
}
