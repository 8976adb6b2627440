/*
 * Holds the credentials from a third-party sign-in. When run, it sends them to "user/ssobind" as a
 * signed request with a progress message. An SsoBindCallback receives the reply. Nothing is sent
 * until run() is called.
 */
package com.zenvivel.strong.ui.share;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSsobind;
import com.zenvivel.strong.model.UserSsobind.Input;

class SsoBindTask implements Runnable {
	final ShareDialogFragment owner;
	final String accessToken;
	final String platform;
	final String uid;
	final String expireTime;
	final String userName;

	SsoBindTask(ShareDialogFragment owner, String accessToken,
			String platform, String uid, String expireTime, String userName) {
		this.owner = owner;
		this.accessToken = accessToken;
		this.platform = platform;
		this.uid = uid;
		this.expireTime = expireTime;
		this.userName = userName;
	}

	@Override
	public void run() {
		final SignedRequest<UserSsobind> callback = new SsoBindCallback(this, owner.getActivity());
		final Input input = new Input();
		input.setAccesstoken(accessToken);
		input.setPlatform(platform);
		input.setUid(uid);
		// The expiry time must be a decimal number; a null or non-numeric value throws
		// NumberFormatException here, so no request goes out.
		input.setExpiretime(Long.parseLong(expireTime));
		input.setUsername(userName);

		// UserSsobind.class tells the request how to parse the reply, and the last argument is the
		// progress text shown while it runs.
		callback.callApi("user/ssobind", input, UserSsobind.class,
				"绑定中...");
	}
}
