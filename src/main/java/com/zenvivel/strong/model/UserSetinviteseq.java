package com.zenvivel.strong.model;

/**
 * Answer of user/setinviteseq: sets the user's invite code; message tells the outcome.
 */
public class UserSetinviteseq extends ApiResult {

	public static class Input extends ApiInput {
		public void setInviteseq(String inviteseq) {
			put("inviteseq", inviteseq);
		}
	}
}
