package com.zenvivel.strong.model;

/**
 * Answer of user/updatenewpassword: sets a new password with the code sent to the account.
 */
public class UserUpdatenewpassword extends ApiResult {

	public static class Input extends ApiInput {
		/**
		 * The account name (a phone number for a phone account).
		 */
		public void setEmail(String email) {
			put("email", email);
		}

		public void setNewpassword(String newpassword) {
			put("newpassword", newpassword);
		}

		/**
		 * The code that was sent.
		 */
		public void setToken(String token) {
			put("token", token);
		}
	}
}
