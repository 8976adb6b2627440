/*
 * Turns the QQ user-info reply into a login. A ret of 0 passes the nickname and the stored uid,
 * expiry and token to the LoginCallback as a QQ login. A ret of 100030 posts a ReauthRunnable to
 * the UI thread, but only when retryOnExpire is set. Any other ret does nothing. All eight network
 * and exception callbacks are empty, so those failures end the flow without reaching the
 * LoginCallback.
 */
package com.zenvivel.strong.ui.login;

import android.app.Activity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IRequestListener {
	final ThirdPartyLogin login;
	/**
	 * The constructor always overwrites the "all" default. ReauthRunnable passes this value to
	 * tencent.reAuth.
	 */
	String requestName = "all";
	/**
	 * A boxed Boolean, but it is never null, because the constructor assigns it from a primitive.
	 */
	private Boolean retryOnExpire = false;

	public QqUserInfoListener(ThirdPartyLogin login, String requestName, boolean retryOnExpire) {
		this.login = login;
		this.requestName = requestName;
		this.retryOnExpire = retryOnExpire;
	}

	protected void handleResponse(JSONObject response, Object state) {
		try {
			// getInt throws if ret is absent, and the catch below then ends the flow with only a
			// printed stack trace.
			int ret = response.getInt("ret");
			if (ret == 100030) {
				// re-authorize on the UI thread
				if (retryOnExpire) {
					Runnable reauthorize = new ReauthRunnable(this);
					((Activity) login.context).runOnUiThread(reauthorize);
				}
			} else if (ret == 0) {
				// When no callback has been set, a successful reply is dropped.
				if (login.callback != null)
					login.callback.onLoginSuccess(response.get("nickname").toString(), "QQ", login.expiresIn, login.uid,
							login.accessToken);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(JSONObject response, Object state) {
		handleResponse(response, state);
	}

	@Override
	public void onIOException(IOException e, Object state) {

	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {

	}

	@Override
	public void onJSONException(JSONException e, Object state) {

	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {

	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e, Object state) {

	}

	@Override
	public void onUnknowException(Exception e, Object state) {

	}

	@Override
	public void onHttpStatusException(HttpStatusException e, Object state) {

	}

	@Override
	public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {

	}

}
