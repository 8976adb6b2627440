/*
 * On each connectivity broadcast, it recomputes a network type code and stores it on the
 * application singleton, then passes the state from AppUtils to ApiRequest. getNetworkType later
 * turns the stored code back into a label.
 */
package com.zenvivel.strong.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.net.ApiRequest;
import com.zenvivel.strong.util.AppUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        updateNetworkState(connectivityManager);

        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if ((info == null) || (!info.isConnected())) {
            }
        }
    }

    /**
     * Wi-Fi wins over mobile: if both report connected the code is 1, mobile alone gives 2, and a
     * null manager or no connected network gives 0.
     */
    private void updateNetworkState(ConnectivityManager connectivityManager) {
        if (connectivityManager != null) {
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean hasMobileNetwork = (mobileNetwork != null) ? mobileNetwork.isConnected() : false;
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean hasWifiNetwork = (wifiNetwork != null) ? wifiNetwork.isConnected() : false;

            if (hasWifiNetwork) {
                StrongApplication.getInstance().setNetworkType(1);
            } else if (hasMobileNetwork) {
                StrongApplication.getInstance().setNetworkType(2);
            } else {
                StrongApplication.getInstance().setNetworkType(0);
            }
        } else {
        	StrongApplication.getInstance().setNetworkType(0);
        }
        // Runs on every path, including the null-manager one, and always after the type code has
        // been stored.
        ApiRequest.setNetworkState(AppUtils.getNetworkState());
    }

    /**
     * Maps the stored code to text: 1 gives "wifi", 2 gives "wwan", and any other value, including
     * 0, gives "none".
     */
    public static String getNetworkType() {
        final int value = StrongApplication.getInstance().getNetworkType();
        return (value == 1) ? "wifi" : ((value == 2) ? "wwan" : "none");
    }
}
