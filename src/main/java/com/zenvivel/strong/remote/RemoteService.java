/*
 * Bound service through which other apps obtain a login ticket for the signed-in account. A client
 * binds with the IRemoteSSO action and a client_id, registers a callback and calls requestTicket.
 * The service then applies the cookie from its most recent start intent and queries
 * user/queryticket. UserQueryticketCallback broadcasts the result to every registered callback
 * and, on success, opens InteractionActivity. Each exit from that activity starts this service
 * again with an unbind_client code, which is relayed to the callbacks before the service stops
 * itself.
 */
package com.zenvivel.strong.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.api.CookieStoreManager;
import com.android.lib.base.AppConfig;
import com.zenvivel.strong.CacheLocation;
import com.zenvivel.strong.IRemoteSSO;
import com.zenvivel.strong.IRemoteSSOCallback;
import com.zenvivel.strong.RemoteSSOStub;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.model.UserQueryticket;
import com.zenvivel.strong.util.CommonUtils;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class RemoteService extends Service {

	/**
	 * RemoteCallbackList tracks binder callbacks across processes and drops any whose process
	 * dies; RemoteSSOImpl registers and unregisters into it through package access.
	 */
	final RemoteCallbackList<IRemoteSSOCallback> callbacks = new RemoteCallbackList<IRemoteSSOCallback>();
	private final RemoteSSOStub binder = new RemoteSSOImpl(this);
	/**
	 * Only start intents set this, so a requestTicket made before any startService has no cookie
	 * to apply.
	 */
	private String cookie;
	/**
	 * Taken from the latest bind intent and passed on to InteractionActivity so it can look up
	 * that client app.
	 */
	private String clientId;

	@Override
	public void onCreate() {
		super.onCreate();
		CommonUtils.log("RemoteService oncreate");
		initSdk();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CommonUtils.log("RemoteService onStartCommand");
		// The unbind notice is handled before the cookie is read. An unbind intent also carries no
		// cookie extra, so readCookie then sets cookie to null.
		notifyClientUnbind(intent);
		readCookie(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		CommonUtils.log("RemoteService onbind");
		clientId = intent.getStringExtra("client_id");
		// Only an intent whose action equals the IRemoteSSO interface name gets the binder; any
		// other action gets null, although clientId has already been stored.
		return IRemoteSSO.class.getName().equals(intent.getAction()) ? binder : null;
	}

	@Override
	public void onDestroy() {
		CommonUtils.log("RemoteService ondestory");
		super.onDestroy();
		// kill() unregisters every callback, so no later broadcast reaches them.
		callbacks.kill();
	}

	private void initSdk() {
		StrongConfig.switchEnvironment(CacheLocation.EXTERNAL);
	}

	final void fetchTicket() {
		// Puts the cookie into CookieStoreManager before the request is made.
		applyCookie();
		UserQueryticketCallback callback = new UserQueryticketCallback(this, getApplicationContext());
		callback.callApi("user/queryticket", new UserQueryticket.Input(), UserQueryticket.class, null, true);
	}

	private void applyCookie() {
		// With no cookie stored, the existing cookie store is left as it is.
		if (!TextUtils.isEmpty(cookie)) {
			BasicCookieStore store = new BasicCookieStore();
			// The local variable shadows the field, so this.cookie is needed to read the stored
			// value.
			BasicClientCookie cookie = new BasicClientCookie(AppConfig.getInstance().getStorageConfig().getSessionCookieName(),
					this.cookie);
			// The domain is the storage config host, and the path "/" makes the cookie match every
			// path on that host.
			cookie.setDomain(AppConfig.getInstance().getStorageConfig().getHost());
			cookie.setPath("/");
			store.addCookie(cookie);
			// A new store holding only this cookie is handed to CookieStoreManager.
			CookieStoreManager.getInstance().setCookieStore(store);
		}
	}

	private void notifyClientUnbind(Intent intent) {
		if (intent != null) {
			// -1 means "no unbind"; InteractionActivity sends only the codes 1 to 4.
			int reason = intent.getIntExtra("unbind_client", -1);
			if (reason != -1) {
				// beginBroadcast must be paired with finishBroadcast, and N is a snapshot of the
				// callbacks registered at this moment.
				final int N = callbacks.beginBroadcast();
				for (int i = 0; i < N; i++) {
					try {
						// A RemoteException from a dead client is ignored, so the rest are still
						// notified.
						callbacks.getBroadcastItem(i).clientUnbind(reason);
					} catch (RemoteException e) {
					}
				}
				callbacks.finishBroadcast();
				// The service stops after any unbind code, which ends this login flow.
				stopSelf();
			}
		}
	}

	private void readCookie(Intent intent) {
		if (intent != null) {
			cookie = intent.getStringExtra("cookie");
		}
	}

	/**
	 * Reports the login result to each callback; on failure the ticket callback passes false, -1
	 * and nulls.
	 */
	final void broadcastLogin(boolean success, int accountId, String nickname, String portrait, String ticket) {
		final int N = callbacks.beginBroadcast();
		for (int i = 0; i < N; i++) {
			try {
				callbacks.getBroadcastItem(i)
						.isUserLogin(success, accountId, nickname, portrait, ticket);
			} catch (RemoteException e) {
			}
		}
		callbacks.finishBroadcast();
	}

	/**
	 * 告知用户已用哪个帐号登录了对方应用，可切换帐号
	 */
	final void showConfirm(String username, String avatar) {
		Intent intent = new Intent(this, InteractionActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("avatar", avatar);
		intent.putExtra("client_id", clientId);
		// NEW_TASK is required when an activity is started from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
