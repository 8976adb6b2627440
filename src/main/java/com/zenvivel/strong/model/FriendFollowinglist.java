package com.zenvivel.strong.model;

/**
 * Answer of friend/followinglist: one page of an account's followed accounts.
 */
public class FriendFollowinglist extends ApiResult {

	public Common.FriendList data;

	public Common.FriendList getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}
}
