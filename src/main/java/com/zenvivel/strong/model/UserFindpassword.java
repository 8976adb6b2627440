package com.zenvivel.strong.model;

/**
 * Answer of user/findpassword: mails the user a link to reset the password.
 */
public class UserFindpassword extends ApiResult {

	public static class Input extends ApiInput {
		public void setEmail(String email) {
			put("email", email);
		}
	}
}
