/*
 * Runnable that sends a user/ssobind request for AddFriendActivity with the stored token,
 * platform, uid, expiry and username. WeiboBindCallback handles the reply, and "绑定中..." is passed
 * as callApi's extra argument.
 */
package com.zenvivel.strong.ui.friend;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;

class SsoBindRunnable implements Runnable {

	final AddFriendActivity activity;
	final String accessToken;
	final String platform;
	final String uid;
	final String expireTime;
	final String username;
	
	SsoBindRunnable(AddFriendActivity activity, String accessToken, String platform, String uid, String expireTime, String username) {
		this.activity = activity;
		this.accessToken = accessToken;
		this.platform = platform;
		this.uid = uid;
		this.expireTime = expireTime;
		this.username = username;
	} 
	
	@Override
	public void run() {
		SignedRequest<UserSsobind> request = new WeiboBindCallback(this, activity);
		UserSsobind.Input input = new UserSsobind.Input();
		input.setAccesstoken(accessToken);
		input.setPlatform(platform);
		input.setUid(uid);
		// expireTime must be a decimal long string; otherwise Long.parseLong throws
		// NumberFormatException inside run().
		input.setExpiretime(Long.parseLong(expireTime));
		input.setUsername(username);
		request.callApi("user/ssobind", input, UserSsobind.class, "绑定中...");
	}
}
