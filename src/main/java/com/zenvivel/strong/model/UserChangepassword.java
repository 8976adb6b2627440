/*
 * Input puts the current password under "oldpassword" and the replacement under "newpassword"; the
 * answer adds no data field to ApiResult.
 */
package com.zenvivel.strong.model;

/**
 * Answer of user/changepassword: replaces the user's password.
 */
public class UserChangepassword extends ApiResult {

	public static class Input extends ApiInput {
		public void setOldpassword(String oldpassword) {
			put("oldpassword", oldpassword);
		}

		public void setNewpassword(String newpassword) {
			put("newpassword", newpassword);
		}
	}
}
