// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the members the app calls.
package com.tencent.mm.sdk.openapi;

/**
 * A message to send: a title, a description, a thumbnail and the shared object.
 */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }
}
