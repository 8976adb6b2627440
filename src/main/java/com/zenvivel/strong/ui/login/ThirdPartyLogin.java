package com.zenvivel.strong.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Starts a WEIBO or QQ login and holds the uid, expiry and token that the listeners fill in before
 * the success callback runs.
 */
public class ThirdPartyLogin {

	Context context;
	com.tencent.tauth.d tencent;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	/**
	 * Static, so every Weibo authorization in the process replaces the one shared session.
	 */
	public static com.sina.weibo.sdk.a.a_2 weiboSession;
	private com.sina.weibo.sdk.a.b_2 authInfo;

	LoginCallback callback;

	String uid;
	String expiresIn;
	String accessToken;

	public ThirdPartyLogin(Context context) {
		this.context = context;
	}

	/**
	 * Both branches cast context to Activity. Any type string other than "WEIBO" or "QQ" does
	 * nothing.
	 */
	public void login(String loginTypeString) {
		if (loginTypeString.equals("WEIBO")) {
			authInfo = new com.sina.weibo.sdk.a.b_2(
					(Activity) context,
					StrongConfig.weiboAppId,
					StrongConfig.weiboCallbackUrl,
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

			ssoHandler = new com.sina.weibo.sdk.a.a.a_2((Activity) context, authInfo);
			ssoHandler.a(new WeiboAuthListener(this));

		} else if (loginTypeString.equals("QQ")) {
			tencent = com.tencent.tauth.d.a(StrongConfig.qqAppId, context);
			// Authorization is requested only when a() is false; otherwise the else branch runs
			// instead.
			if (!tencent.a()) {
				tencent.a((Activity) context, "all", new QqAuthListener(this));
			} else {
				tencent.a(context);
			}

		}
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * Forwards the host activity's result to both handlers. Each stays null until its branch of
	 * login has run.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
		if (tencent != null) {
			tencent.a(requestCode, resultCode, data);
		}

	}

	/**
	 * Needs tencent to be set, so call it only after the QQ branch of login.
	 */
	final boolean isAuthorized() {
		boolean tencentOk = tencent.a() && tencent.b() != null;
		if (!tencentOk)
			CommonUtils.showToast(context, "授权认证失败");
		return tencentOk;
	}

}
