// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {

    /**
     * The WeChat app's package; without it installed nothing can be sent, as with the SDK.
     */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored here, while the SDK uses it to decide whether the WeChat app's
     * signature is checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context.getApplicationContext(), appId);
    }

    private static class LocalWXAPI implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.registeredAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return isWXAppInstalled();
        }

        @Override
        public void unregisterApp() {
            registeredAppId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Hands the message's title, description and page link to the WeChat app as a plain send.
         */
        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            if (registeredAppId == null || !isWXAppInstalled() || req.message == null) {
                return false;
            }
            // Scene, transaction and thumbData are ignored: every request becomes the same
            // plain-text send, while the SDK posts to the chat or the timeline that scene picks.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WECHAT_PACKAGE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, req.message.title);
            String text = req.message.description;
            if (req.message.mediaObject instanceof WXWebpageObject) {
                text = text + " " + ((WXWebpageObject) req.message.mediaObject).webpageUrl;
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
