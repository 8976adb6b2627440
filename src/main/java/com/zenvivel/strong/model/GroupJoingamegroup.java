package com.zenvivel.strong.model;

/**
 * Answer of group/joingamegroup: joins a game's group.
 */
public class GroupJoingamegroup extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}
	}
}
