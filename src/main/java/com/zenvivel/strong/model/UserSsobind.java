package com.zenvivel.strong.model;

/**
 * Answer of user/ssobind: binds a third-party account (QQ, Weibo) to the user.
 */
public class UserSsobind extends ApiResult {

	public static class Input extends ApiInput {
		public void setPlatform(String platform) {
			put("platform", platform);
		}

		public void setAccesstoken(String accesstoken) {
			put("accesstoken", accesstoken);
		}

		public void setUid(String uid) {
			put("uid", uid);
		}

		public void setExpiretime(long expiretime) {
			put("expiretime", expiretime);
		}

		public void setUsername(String username) {
			put("username", username);
		}
	}
}
