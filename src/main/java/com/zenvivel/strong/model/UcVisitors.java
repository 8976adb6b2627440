package com.zenvivel.strong.model;

/**
 * Answer of uc/visitors: one page of the visitors of a user's space.
 */
public class UcVisitors extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}
}
