// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the members the app calls.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/**
 * A token and the time it runs out, from expires_in seconds counted from now.
 */
public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            } catch (NumberFormatException e) {
                expiresTime = 0;
            }
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }
}
