package com.zenvivel.strong.model;

/**
 * Answer of friend/followerlist: one page of an account's followers.
 */
public class FriendFollowerlist extends ApiResult {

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
