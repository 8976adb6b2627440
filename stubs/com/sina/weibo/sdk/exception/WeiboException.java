// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the members the app calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
