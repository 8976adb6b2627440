package com.zenvivel.strong.model;

/**
 * Answer of group/banuser: removes a member from a group.
 */
public class GroupBanuser extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}
}
