package com.zenvivel.strong.ui.login;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsologin;

/**
 * Logs in with a Weibo or QQ authorization on the UI thread. userName is the QQ nickname and null
 * for Weibo.
 */
class SsoLoginRunnable implements Runnable {

	final LoginSelectActivity activity;
	final String accessToken;
	final String platform;
	final String uid;
	final String expireTime;
	final String userName;

	SsoLoginRunnable(LoginSelectActivity activity, String accessToken, String platform, String uid, String expireTime,
			String userName) {
		this.activity = activity;
		this.accessToken = accessToken;
		this.platform = platform;
		this.uid = uid;
		this.expireTime = expireTime;
		this.userName = userName;
	}

	@Override
	public void run() {
		SignedRequest<UserSsologin> request = new SsoLoginCallback(activity, activity);
		UserSsologin.Input input = new UserSsologin.Input();
		input.setAccesstoken(accessToken);
		input.setPlatform(platform);
		input.setUid(uid);
		// expireTime must be a decimal number; otherwise parseLong throws before any request is
		// sent.
		input.setExpiretime(Long.parseLong(expireTime));
		input.setUsername(userName);
		request.callApi("user/ssologin", input, UserSsologin.class, "登录中...");
	}
}
