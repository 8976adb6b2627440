// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the members the app calls.
package com.tencent.mm.sdk.openapi;

/**
 * The app's handle to WeChat, made by WXAPIFactory.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean sendReq(SendMessageToWX.Req req);
}
