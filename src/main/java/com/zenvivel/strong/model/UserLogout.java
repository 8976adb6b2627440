package com.zenvivel.strong.model;

/**
 * Answer of user/logout: ends the user's session.
 */
public class UserLogout extends ApiResult {

	public static class Input extends ApiInput {
	}
}
