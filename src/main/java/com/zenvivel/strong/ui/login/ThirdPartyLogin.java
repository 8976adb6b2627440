/*
 * Starts a Weibo or QQ login and collects the uid, expiry and access token. The listeners write
 * these into its package fields before calling the LoginCallback. login chooses the provider by an
 * exact string match, and any other string does nothing. The host activity must pass
 * onActivityResult through here so the SDK handler that was created can finish authorization.
 * setCallback must run before a listener reaches the callback, and context must be an Activity
 * because both paths cast it.
 */
package com.zenvivel.strong.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;

public class ThirdPartyLogin {

	Context context;
	Tencent tencent;
	private SsoHandler ssoHandler;
	/**
	 * Static, so the latest Weibo token is shared by all instances; WeiboAuthListener sets it.
	 */
	public static Oauth2AccessToken weiboSession;
	private AuthInfo authInfo;

	LoginCallback callback;

	/**
	 * Filled by QqAuthListener or WeiboAuthListener and passed on to onLoginSuccess.
	 */
	String uid;
	String expiresIn;
	String accessToken;

	public ThirdPartyLogin(Context context) {
		this.context = context;
	}

	public void login(String loginTypeString) {
		if (loginTypeString.equals("WEIBO")) {
			authInfo = new AuthInfo(
					(Activity) context,
					StrongConfig.weiboAppId,
					StrongConfig.weiboCallbackUrl,
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

			ssoHandler = new SsoHandler((Activity) context, authInfo);
			ssoHandler.authorize(new WeiboAuthListener(this));

		} else if (loginTypeString.equals("QQ")) {
			tencent = Tencent.createInstance(StrongConfig.qqAppId, context);
			// Authorization is requested only when isSessionValid() is false; otherwise the else branch runs
			// instead.
			if (!tencent.isSessionValid()) {
				tencent.login((Activity) context, "all", new QqAuthListener(this));
			} else {
				// A call made while the session is valid only logs out, so login has to be called
				// a second time to start authorization.
				tencent.logout(context);
			}

		}
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the handlers that login created are non-null, so each SDK receives results only
		// after it has been used.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * QqAuthListener calls this after copying the tokens. tencent must already exist, which holds
	 * once the QQ branch of login has run. A false result shows its own failure toast.
	 */
	final boolean isAuthorized() {
		boolean tencentOk = tencent.isSessionValid() && tencent.getOpenId() != null;
		if (!tencentOk)
			CommonUtils.showToast(context, "授权认证失败");
		return tencentOk;
	}

}
