package com.zenvivel.strong.ui.login;

import android.app.Activity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user-info reply. Only the JSON reply path acts; every error overload has an empty
 * body.
 */
class QqUserInfoListener implements com.tencent.tauth.b_2 {
	final ThirdPartyLogin login;
	String requestName = "all";
	private Boolean retryOnExpire = false;

	public QqUserInfoListener(ThirdPartyLogin login, String requestName, boolean retryOnExpire) {
		this.login = login;
		this.requestName = requestName;
		this.retryOnExpire = retryOnExpire;
	}

	/**
	 * ret 0 reports success with the nickname. ret 100030 may re-authorize. Any other code is
	 * dropped without notice.
	 */
	protected void handleResponse(JSONObject response, Object state) {
		try {
			int ret = response.getInt("ret");
			// Handled only when retryOnExpire is set, and QqAuthListener always passes false.
			if (ret == 100030) {
				// re-authorize on the UI thread
				if (retryOnExpire) {
					Runnable reauthorize = new ReauthRunnable(this);
					((Activity) login.context).runOnUiThread(reauthorize);
				}
			} else if (ret == 0) {
				// Without a callback the success is dropped. The uid, expiry and token come from
				// QqAuthListener.
				if (login.callback != null)
					login.callback.onLoginSuccess(response.get("nickname").toString(), "QQ", login.expiresIn, login.uid,
							login.accessToken);
			}
		} catch (JSONException e) {
			// A reply missing ret or nickname is only logged.
			e.printStackTrace();
		}
	}

	@Override
	public void a(JSONObject response, Object state) {
		handleResponse(response, state);
	}

	@Override
	public void a(IOException e, Object state) {

	}

	@Override
	public void a(MalformedURLException e, Object state) {

	}

	@Override
	public void a(JSONException e, Object state) {

	}

	@Override
	public void a(ConnectTimeoutException e, Object state) {

	}

	@Override
	public void a(SocketTimeoutException e, Object state) {

	}

	@Override
	public void a(Exception e, Object state) {

	}

	@Override
	public void a(com.tencent.a.e e, Object state) {

	}

	@Override
	public void a(com.tencent.a.i e, Object state) {

	}

}
