/*
 * Runs QQ re-authorization for a QqUserInfoListener, reusing its login and request name. The new
 * result goes through a fresh QqAuthListener, so a successful re-authorization requests the user
 * info again.
 */
package com.zenvivel.strong.ui.login;

import android.app.Activity;

class ReauthRunnable implements Runnable {
	final QqUserInfoListener listener;

	ReauthRunnable(QqUserInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.login.tencent.reAuth((Activity) listener.login.context, listener.requestName, new QqAuthListener(
				listener.login));
	}

}
