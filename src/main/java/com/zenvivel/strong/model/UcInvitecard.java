package com.zenvivel.strong.model;

/**
 * Answer of uc/invitecard: asks a user to fill in their name card of a game.
 */
public class UcInvitecard extends ApiResult {

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}
}
