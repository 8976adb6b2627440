/*
 * Carries the details of a third-party login for SettingThirdActivity. When run, it packs them
 * into a UserSsobind.Input and sends that to "user/ssobind" through a ThirdBindCallback, with a
 * loading message for the progress display.
 */
package com.zenvivel.strong.ui.setting;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;

class ThirdBindTask implements Runnable {
	final SettingThirdActivity activity;

	final String platform;
	final String accessToken;
	final String uid;
	final String expireTime;
	final String username;

	ThirdBindTask(SettingThirdActivity activity, String platform, String accessToken,
			String uid, String expireTime, String username) {
		this.activity = activity;
		this.platform = platform;
		this.accessToken = accessToken;
		this.uid = uid;
		this.expireTime = expireTime;
		this.username = username;
	}

	@Override
	public void run() {
		SignedRequest<UserSsobind> callback = new ThirdBindCallback(this, activity);
		UserSsobind.Input input = new UserSsobind.Input();
		input.setAccesstoken(accessToken);
		input.setPlatform(platform);
		input.setUid(uid);
		// expireTime must be a decimal integer string. A null value or text such as "7200s" makes
		// Long.parseLong throw NumberFormatException before any request is sent.
		input.setExpiretime(Long.parseLong(expireTime));
		input.setUsername(username);
		callback.callApi("user/ssobind", input, UserSsobind.class, "绑定中...");
	}
}
