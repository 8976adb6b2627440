// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the members the app calls.
// Sign-in needs no QQ app and no network: login answers at once with the local identity
// openid "qq-openid-local", access_token "qq-token-local", expires_in 7776000 (seconds),
// nickname "QQ用户", which the stand-in API server accepts for the app's QQ login.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per createInstance call. Every answer reaches its listener on the main thread, as the SDK's do.
 */
public class Tencent {

    static final String LOCAL_OPENID = "qq-openid-local";
    static final String LOCAL_TOKEN = "qq-token-local";
    static final long LOCAL_EXPIRES_IN = 7776000L;
    static final String LOCAL_NICKNAME = "QQ用户";

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Signs in the local identity and answers the listener with openid, access_token and
     * expires_in, as the SDK does after the user confirms in QQ.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        openId = LOCAL_OPENID;
        accessToken = LOCAL_TOKEN;
        expiresAt = System.currentTimeMillis() + LOCAL_EXPIRES_IN * 1000;
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", String.valueOf(LOCAL_EXPIRES_IN));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /**
     * Authorizes again after the token was refused: the same local identity, a fresh expiry.
     */
    public void reAuth(Activity activity, String scope, IUiListener listener) {
        login(activity, scope, listener);
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * The stand-in starts no QQ screen, so no activity result is ever its own.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Answers "user/get_simple_userinfo" for the signed-in identity; without a valid session the
     * reply is ret 100030 (authorization needed), as the open API gives.
     */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener,
            final Object state) {
        if (!"user/get_simple_userinfo".equals(graphPath)) {
            final Exception e = new UnsupportedOperationException(graphPath);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnknowException(e, state);
                }
            });
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            if (isSessionValid()) {
                response.put("ret", 0);
                response.put("msg", "");
                response.put("nickname", LOCAL_NICKNAME);
            } else {
                response.put("ret", 100030);
                response.put("msg", "authorization needed");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response, state);
            }
        });
    }

    /**
     * Answers as QQ does once the user has sent the share: ret 0.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
