package com.zenvivel.strong.model;

/**
 * Answer of group/setadmin: gives or takes a member's admin role.
 */
public class GroupSetadmin extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}
}
