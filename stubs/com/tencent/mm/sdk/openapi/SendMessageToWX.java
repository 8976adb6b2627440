// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the members the app calls.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    /**
     * scene 0 sends to a chat, 1 to the timeline.
     */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
