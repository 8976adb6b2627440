// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the members the app calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * The answer to SsoHandler.authorize, on the main thread. onComplete's bundle holds access_token,
 * expires_in and uid.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
