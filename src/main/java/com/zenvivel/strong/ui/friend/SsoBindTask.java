/*
 * Runs on the UI thread after a Weibo login and sends the user/ssobind request with the login's
 * token, platform, uid, expiry and username; SsoBindCallback handles the reply.
 */
package com.zenvivel.strong.ui.friend;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;

class SsoBindTask implements Runnable {
	final WeiboLoginCallback owner;
	final String accessToken;
	final String platform;
	final String uid;
	final String expireTime;
	final String username;

	SsoBindTask(WeiboLoginCallback owner, String accessToken, String platform, String uid, String expireTime, String username) {
		this.owner = owner;
		this.accessToken = accessToken;
		this.platform = platform;
		this.uid = uid;
		this.expireTime = expireTime;
		this.username = username;
	}

	@Override
	public void run() {
		SignedRequest<UserSsobind> request = new SsoBindCallback(this, owner.context);
		UserSsobind.Input input = new UserSsobind.Input();
		input.setAccesstoken(accessToken);
		input.setPlatform(platform);
		input.setUid(uid);
		// expireTime must be a decimal number; null or any other text throws NumberFormatException
		// here, and no request is sent.
		input.setExpiretime(Long.parseLong(expireTime));
		input.setUsername(username);
		request.callApi("user/ssobind", input, UserSsobind.class, "绑定中...");
	}
}
