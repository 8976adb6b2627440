package com.zenvivel.strong.model;

/**
 * Answer of group/checkinfightboss: the check-in game against the group's boss.
 */
public class GroupCheckinfightboss extends ApiResult {

	public GroupCheckinfightbossData data;

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setMycard(int mycard) {
			put("mycard", mycard);
		}
	}

	public static class GroupCheckinfightbossData {

		public int mycard;
		public int bosscard;
		public int result;
		public int score;
	}
}
