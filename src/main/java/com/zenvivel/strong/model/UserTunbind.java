package com.zenvivel.strong.model;

/**
 * Answer of user/tunbind: unbinds a third-party account (QQ, Weibo) from the user.
 */
public class UserTunbind extends ApiResult {

	public static class Input extends ApiInput {
		public void setPlatform(String platform) {
			put("platform", platform);
		}
	}
}
