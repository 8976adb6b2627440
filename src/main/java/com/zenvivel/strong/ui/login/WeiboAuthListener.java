/*
 * Receives the Weibo authorization result. On completion it copies access_token, expires_in and
 * uid into the ThirdPartyLogin and stores a new Oauth2AccessToken in the static weiboSession. It
 * then reports a WEIBO login with a null name if that session is valid. A cancel or an exception
 * only shows a toast, and the exception toast includes the exception message.
 */
package com.zenvivel.strong.ui.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.zenvivel.strong.util.CommonUtils;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

	final ThirdPartyLogin owner;

	WeiboAuthListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Bundle values) {

		// Bundle.getString returns null for a missing key, and that null then goes into the new
		// token.
		owner.accessToken = values.getString("access_token");
		owner.expiresIn = values.getString("expires_in");
		owner.uid = values.getString("uid");
		ThirdPartyLogin.weiboSession = new Oauth2AccessToken(owner.accessToken, owner.expiresIn);
		// The callback fires only when the new session passes isSessionValid(). setCallback must have been
		// called before this point.
		if (ThirdPartyLogin.weiboSession.isSessionValid()) {
			owner.callback.onLoginSuccess(null, "WEIBO", owner.expiresIn, owner.uid, owner.accessToken);
		}

	}

	@Override
	public void onCancel() {
		CommonUtils.showToast(owner.context, "取消授权");
	}

	@Override
	public void onWeiboException(WeiboException e) {
		CommonUtils.showToast(owner.context, "授权异常 : " + e.getMessage());
	}
}
