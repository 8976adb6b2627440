/*
 * Collects app and device facts into one lazily created instance shared across the app. The
 * private constructor reads the package version, the channel metadata and the build properties at
 * once. The telephony and Wi-Fi values (IMEI, SIM operator, MAC address) stay null until refresh()
 * runs, so callers must call refresh() before reading those getters. Every value is a plain field
 * returned by a getter.
 */
package com.zenvivel.strong;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {

    private String deviceId;
    private String imei;
    private String osVersion;
    private String brand;
    private String model;
    private String simOperator;
    private String versionCode;
    private String versionName;
    private String channelId;
    /**
     * Built on the first getInstance() call and kept for the life of the process.
     */
    private static DeviceInfo instance = null;
    private String macAddress;

    /**
     * Taken from the application singleton when the instance is built, before the constructor body
     * runs, so StrongApplication must already exist at the first getInstance() call.
     */
    private Context appContext = StrongApplication.getInstance();

    /**
     * Synchronized so that concurrent first calls build only one instance; the package lookups run
     * on the calling thread.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    private DeviceInfo() {
        loadPackageInfo();

        osVersion = "android " + Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        // When the build model is exactly "sdk", the OS version becomes "sdk" instead of "android
        // " plus the release string.
        if (model.equals("sdk")) {
            osVersion = model;
        }
    }

    /**
     * Re-reads only the telephony and Wi-Fi values; the package and build values are fixed once
     * the instance is built.
     */
    public void refresh() {
        loadDeviceInfo();
    }

    public String getVersionName() {
        return versionName;
    }

    public String getProtocolVersion() {
        return "11";
    }

    public String getChannelId() {
        return channelId;
    }

    public String getImei() {
        return imei;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getMacAddress() {
        return macAddress;
    }

    private void loadPackageInfo() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            this.versionName = packageInfo.versionName;
            // The integer version code is kept as text, e.g. 42 becomes "42".
            this.versionCode = packageInfo.versionCode + "";
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // The channel id loses its first character, e.g. "c1001" becomes "1001"; a null or
            // empty value is kept as it is.
            this.channelId = appInfo.metaData.getString("CHANNEL_ID");
            if (!TextUtils.isEmpty(this.channelId)) {
                this.channelId = this.channelId.substring(1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; any field not yet assigned stays null.
            e.printStackTrace();
        }
    }

    /**
     * Reads the IMEI and the SIM operator from the telephony service, then the MAC address from
     * the Wi-Fi connection info, and runs only through refresh().
     */
    private void loadDeviceInfo() {
        TelephonyManager manager = (TelephonyManager) appContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        this.imei = manager.getDeviceId();
        this.simOperator = manager.getSimOperator();
        // A null or empty operator becomes "none", so callers never see an empty operator after a
        // refresh.
        if (TextUtils.isEmpty(simOperator))
            this.simOperator = "none";

        WifiManager wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null)
                macAddress = wifiInf.getMacAddress();
        }
        // Becomes "" when the Wi-Fi service or its connection info gives no address, so the getter
        // never returns null after a refresh.
        if (macAddress == null)
            macAddress = "";

        // deviceId mirrors the IMEI and has no getter in this class.
        this.deviceId = this.imei;
    }

}
