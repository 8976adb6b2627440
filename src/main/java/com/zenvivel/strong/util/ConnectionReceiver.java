/*
 * Records which network is connected on every broadcast it receives, storing a code in the
 * application-wide session state. getNetworkType later turns that code back into a name. The
 * receiver writes the state and getNetworkType only reads it, so the name reflects the last
 * broadcast handled.
 */
package com.zenvivel.strong.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvivel.strong.StrongApplication;

public class ConnectionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		updateNetworkState(conManager);

		if (conManager != null) {
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
			}
		}
	}

	// Session state: 0 = none, 1 = wifi, 2 = wwan
	private void updateNetworkState(ConnectivityManager conManager) {
		if (conManager != null) {
			boolean is3G;
			boolean isWifi;
			NetworkInfo network3G = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// getNetworkInfo can return null when the device has no network of that type, and that
			// case counts as not connected.
			if (network3G != null) {
				is3G = network3G.isConnected();
			} else {
				is3G = false;
			}
			NetworkInfo networkWifi = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkWifi != null) {
				isWifi = networkWifi.isConnected();
			} else {
				isWifi = false;
			}
			// Wi-Fi wins when both are connected, so a device on Wi-Fi and mobile data together is
			// recorded as 1.
			if (isWifi) {
				StrongApplication.getInstance().setSessionState(1);
			} else if (is3G) {
				StrongApplication.getInstance().setSessionState(2);
			} else {
				StrongApplication.getInstance().setSessionState(0);
			}
		} else {
			StrongApplication.getInstance()
					.setSessionState(0);
		}
	}
	
	/**
	 * @return "none", "wifi" or "wwan"
	 */
	public static String getNetworkType(){
		int networkType = StrongApplication.getInstance().getSessionState();
		// Any stored value other than 1 or 2 falls back to "none".
		if(networkType==1){
			return "wifi";
		}else if(networkType==2){
			return "wwan";
		}else{
			return "none";
		}
	}

}
