// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the members the app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * What an authorization asks for; the stand-in checks only that an app key is given.
 */
public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
