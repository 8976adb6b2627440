/*
 * Turns a successful Weibo login into a bind by posting an SsoBindTask to the UI thread, so the
 * context must be a BaseActivity.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.ui.login.LoginCallback;

final class WeiboLoginCallback implements LoginCallback {
	final Context context;

	WeiboLoginCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onLoginSuccess(String username, String platform, String expireTime, String uid, String accessToken) {
		((BaseActivity) context).runOnUiThread(new SsoBindTask(this, accessToken, platform, uid, expireTime, username));
	}
}
