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

		/**
		 * 5 makes the member a committee member, 0 takes the role back.
		 */
		public void setRole(int role) {
			put("role", role);
		}
	}
}
