package com.zenvivel.strong.model;

/**
 * Answer of friend/delete: removes a friend.
 */
public class FriendDelete extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}
}
