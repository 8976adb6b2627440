package com.zenvivel.strong.model;

/**
 * Answer of user/queryverifycode: sends an SMS code to a phone.
 */
public class UserQueryverifycode extends ApiResult {

	public static class Input extends ApiInput {
		public void setPhone(String phone) {
			put("phone", phone);
		}

		/**
		 * 1 registration, 2 new password.
		 */
		public void setType(int type) {
			put("type", type);
		}
	}
}
