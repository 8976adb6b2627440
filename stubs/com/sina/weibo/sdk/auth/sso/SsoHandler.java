// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the members the app calls.
// Authorization needs no Weibo app and no network: authorize answers at once with the local
// identity uid "weibo-uid-local", access_token "weibo-token-local", expires_in 157679999 (seconds),
// which the stand-in API server accepts for the app's Weibo login.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    static final String LOCAL_UID = "weibo-uid-local";
    static final String LOCAL_TOKEN = "weibo-token-local";
    static final String LOCAL_EXPIRES_IN = "157679999";

    private final AuthInfo authInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Answers as the SDK does once the user has allowed the app: a bundle with access_token,
     * expires_in and uid. An auth info without an app key fails as the SDK does.
     */
    public void authorize(final WeiboAuthListener listener) {
        if (authInfo == null || authInfo.getAppKey() == null || authInfo.getAppKey().length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onWeiboException(new WeiboException("app key missing"));
                }
            });
            return;
        }
        final Bundle values = new Bundle();
        values.putString("access_token", LOCAL_TOKEN);
        values.putString("expires_in", LOCAL_EXPIRES_IN);
        values.putString("uid", LOCAL_UID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /**
     * The stand-in starts no Weibo screen, so there is no activity result to take.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // nothing to take: authorize answers its listener by itself
    }
}
