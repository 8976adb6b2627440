/*
 * Completes a logout for SystemSettingActivity. On success it clears stored cookies and the cache,
 * blanks the saved password and binds the activity's socketClient. It then closes the activity and
 * opens the login screen through startRouterActivity. On failure it only shows the server message.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.android.lib.api.CookieStoreManager;
import com.android.lib.util.CacheDirectory;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserLogout;
import com.zenvivel.strong.util.CommonUtils;

class LogoutCallback extends SignedRequest {
	final SystemSettingActivity activity;

	LogoutCallback(SystemSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		onLogoutSuccess((UserLogout) result);
	}

	@Override
	public void onSuccess(Object result) {
		onLogoutSuccess((UserLogout) result);
	}

	public void onLogoutSuccess(UserLogout result) {
		CookieStoreManager.getInstance().clearCookies();
		CacheDirectory.getInstance(activity).getCache().clear();
		// Only the password entry in the "userinfo" preferences is overwritten, with an empty
		// string. commit writes it synchronously before the activity navigates away.
		activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("password", "").commit();
		// Binding the stop client stops the socket of the signed-out user.
		activity.socketClient.bind();
		activity.finish();
		activity.startRouterActivity("LoginActivity");
	}

	@Override
	public void onFail(Exception e, int code, String msg) {
		super.onFail(e, code, msg);
		CommonUtils.showToast(activity, msg);
	}
}
