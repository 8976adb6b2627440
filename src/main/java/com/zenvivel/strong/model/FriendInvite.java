package com.zenvivel.strong.model;

/**
 * Answer of friend/invite: sends a friend request.
 */
public class FriendInvite extends ApiResult {

	public static class Input extends ApiInput {
		public void setInviteeid(int inviteeid) {
			put("inviteeid", inviteeid);
		}
	}
}
