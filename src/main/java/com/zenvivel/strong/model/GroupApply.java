package com.zenvivel.strong.model;

/**
 * Answer of group/apply: asks to join a group.
 */
public class GroupApply extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}
	}
}
