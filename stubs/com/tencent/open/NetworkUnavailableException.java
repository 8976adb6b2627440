// Stand-in for the Tencent QQ open SDK (com.tencent.open): the members the app calls.
package com.tencent.open;

/**
 * An open API request made without a network.
 */
public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
