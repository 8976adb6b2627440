/*
 * Opens the app's private SharedPreferences and swaps some names for per-user file names.
 */
package com.zenvivel.strong.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;

/**
 * util for system preferences
 */
public class PrefsUtil {

	public static SharedPreferences getPreferences(Context context,
			String preferenceName) {
		// "current_user" and "mask" both resolve to the same per-user file: user id 42 gives
		// "42_0" in dev mode and "42" otherwise.
		if ("current_user".equals(preferenceName)
				|| "mask".equals(preferenceName)) {
			preferenceName = UserSession.getInstance().getUserId()
					+ (StrongConfig.devMode ? "_0" : "");
		}
		SharedPreferences sharedPreferences = openPreferences(context,
				preferenceName, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	public static SharedPreferences openPreferences(Context context,
			String preferenceName, int mode) {
		return context.getSharedPreferences(preferenceName, mode);
	}

	public static void saveBoolean(SharedPreferences sharedPreferences,
			String key, Boolean value) {
		// commit writes synchronously before returning.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}
	
	public static String getUserInfoPrefsName(){
		// e.g. user id 42 gives "userinfo42".
		return "userinfo"+UserSession.getInstance().getUserId();
	}

}
