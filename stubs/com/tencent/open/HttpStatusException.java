// Stand-in for the Tencent QQ open SDK (com.tencent.open): the members the app calls.
package com.tencent.open;

/**
 * An open API request answered with an HTTP error status.
 */
public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
