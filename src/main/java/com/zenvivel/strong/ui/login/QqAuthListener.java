/*
 * Handles the result of QQ authorization. On completion it copies openid, expires_in and
 * access_token into the shared ThirdPartyLogin. If isAuthorized passes, it requests the simple
 * user info through a QqUserInfoListener with retry turned off. An error shows a toast, and a
 * cancel does nothing.
 */
package com.zenvivel.strong.ui.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvivel.strong.util.CommonUtils;

class QqAuthListener implements IUiListener {
	final ThirdPartyLogin login;

	QqAuthListener(ThirdPartyLogin login) {
		this.login = login;
	}

	@Override
	public void onComplete(JSONObject response) {
		try {
			login.uid = response.getString("openid");
			login.expiresIn = response.getString("expires_in");
			login.accessToken = response.getString("access_token");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (login.isAuthorized())
			login.tencent.requestAsync("user/get_simple_userinfo", null, "GET", new QqUserInfoListener(login,
					"get_simple_userinfo", false), null);

	}

	@Override
	public void onError(UiError e) {
		CommonUtils.showToast(login.context, "授权认证失败");
	}

	@Override
	public void onCancel() {

	}
}
