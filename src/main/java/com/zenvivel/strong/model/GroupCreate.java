/*
 * Builds the request for group/create: Input sends the member account ids joined into one string,
 * a name, a game id, an introduction and an avatar string, and data returns the new group as
 * Common.Group.
 */
package com.zenvivel.strong.model;

/**
 * Answer of group/create: the new group.
 */
public class GroupCreate extends ApiResult {

	public Common.Group data;

	public Common.Group getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountids(String accountids) {
			put("accountids", accountids);
		}

		public void setName(String name) {
			put("name", name);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setIntroduction(String introduction) {
			put("introduction", introduction);
		}

		public void setAvatar(String avatar) {
			put("avatar", avatar);
		}
	}
}
