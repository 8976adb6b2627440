package com.zenvivel.strong.model;

/**
 * Answer of group/subscribegames: makes a group follow a game.
 */
public class GroupSubscribegames extends ApiResult {

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}
}
