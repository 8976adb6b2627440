package com.zenvivel.strong.model;

/**
 * Answer of user/version: the user the session still belongs to.
 */
public class UserVersion extends ApiResult {

	public UserLogin.UserLoginData data;

	public UserLogin.UserLoginData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}
}
