/*
 * Callback for a finished third-party login. It receives the display name, the login type, and the
 * token's expiry, uid and key.
 */
package com.zenvivel.strong.ui.login;

public interface LoginCallback {

	/**
	 * The Weibo path passes a null userName; the QQ path passes the nickname.
	 */
	void onLoginSuccess(String userName, String loginType, String tokenExpires, String tokenUid, String tokenKey);

}
