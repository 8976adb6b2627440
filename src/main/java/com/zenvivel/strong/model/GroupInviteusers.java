package com.zenvivel.strong.model;

/**
 * Answer of group/inviteusers: invites accounts into a group.
 */
public class GroupInviteusers extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setAccountids(String accountids) {
			put("accountids", accountids);
		}
	}
}
