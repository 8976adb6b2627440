package com.zenvivel.strong.model;

/**
 * Answer of group/updatepreferences: the user's notification setting for a group.
 */
public class GroupUpdatepreferences extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setAllownotification(int allownotification) {
			put("allownotification", allownotification);
		}
	}
}
