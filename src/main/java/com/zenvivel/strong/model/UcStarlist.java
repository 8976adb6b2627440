package com.zenvivel.strong.model;

/**
 * Answer of uc/starlist: one page of a user's game reviews.
 */
public class UcStarlist extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}
}
