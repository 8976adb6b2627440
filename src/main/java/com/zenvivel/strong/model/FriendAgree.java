package com.zenvivel.strong.model;

/**
 * Answer of friend/agree: accepts a friend request; data holds the new friend.
 */
public class FriendAgree extends ApiResult {

	public FriendAgreeData data;

	public FriendAgreeData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setAgreed(int agreed) {
			put("agreed", agreed);
		}
	}

	public static class FriendAgreeData {

		public Common.ThreadAvatar threadavatar;

		public Common.ThreadAvatar getThreadavatar() {
			return threadavatar;
		}
	}
}
