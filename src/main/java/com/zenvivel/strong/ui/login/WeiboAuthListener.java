package com.zenvivel.strong.ui.login;

import android.os.Bundle;

import com.zenvivel.strong.util.CommonUtils;

class WeiboAuthListener implements com.sina.weibo.sdk.a.d {

	final ThirdPartyLogin owner;

	WeiboAuthListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	/**
	 * The token fields go onto the owner first because the success callback reads them from there.
	 */
	@Override
	public void a(Bundle values) {

		owner.accessToken = values.getString("access_token");
		owner.expiresIn = values.getString("expires_in");
		owner.uid = values.getString("uid");
		ThirdPartyLogin.weiboSession = new com.sina.weibo.sdk.a.a_2(owner.accessToken, owner.expiresIn);
		// The callback fires only when the new session passes a(). setCallback must have been
		// called before this point.
		if (ThirdPartyLogin.weiboSession.a()) {
			owner.callback.onLoginSuccess(null, "WEIBO", owner.expiresIn, owner.uid, owner.accessToken);
		}

	}

	@Override
	public void a() {
		CommonUtils.showToast(owner.context, "取消授权");
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c_2 e) {
		CommonUtils.showToast(owner.context, "授权异常 : " + e.getMessage());
	}
}
