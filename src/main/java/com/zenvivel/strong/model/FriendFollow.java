package com.zenvivel.strong.model;

/**
 * Answer of friend/follow: follows or unfollows an account; data holds the new relationship.
 */
public class FriendFollow extends ApiResult {

	public FriendFollowData data;

	public FriendFollowData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setFollowid(int followid) {
			put("followid", followid);
		}

		public void setIsfollow(int isfollow) {
			put("isfollow", isfollow);
		}
	}

	public static class FriendFollowData {

		public int relationship;

		public int getRelationship() {
			return relationship;
		}
	}
}
