package com.zenvivel.strong.ui.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvivel.strong.util.CommonUtils;

class QqAuthListener implements com.tencent.tauth.c_2 {
	final ThirdPartyLogin login;

	QqAuthListener(ThirdPartyLogin login) {
		this.login = login;
	}

	/**
	 * If a key is missing, the fields set before it keep their new values and the rest keep their
	 * old ones.
	 */
	@Override
	public void a(JSONObject response) {
		try {
			login.uid = response.getString("openid");
			login.expiresIn = response.getString("expires_in");
			login.accessToken = response.getString("access_token");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The profile is fetched only once isAuthorized passes, and with retry off.
		if (login.isAuthorized())
			login.tencent.a("user/get_simple_userinfo", null, "GET", new QqUserInfoListener(login,
					"get_simple_userinfo", false), null);

	}

	@Override
	public void a(com.tencent.tauth.f e) {
		CommonUtils.showToast(login.context, "授权认证失败");
	}

	@Override
	public void a() {

	}
}
