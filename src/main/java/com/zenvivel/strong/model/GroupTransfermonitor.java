package com.zenvivel.strong.model;

/**
 * Answer of group/transfermonitor: hands the group's monitor role to a member.
 */
public class GroupTransfermonitor extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}
}
