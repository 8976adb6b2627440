/*
 * The Input carries the third-party platform's token, uid, expiry and user name, the same fields
 * as user/ssobind; the answer's data is the shared UserLoginData, as after a password login.
 */
package com.zenvivel.strong.model;

/**
 * Answer of user/ssologin: logs in with a third-party account (QQ, Weibo).
 */
public class UserSsologin extends ApiResult {

	public UserLogin.UserLoginData data;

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
