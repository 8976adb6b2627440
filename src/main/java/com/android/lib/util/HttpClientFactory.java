/*
 * Builds an Apache HttpClient with a pooled connection manager and a 20-second limit both for
 * connecting and for waiting on data.
 */
package com.android.lib.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The HttpClient behind the API requests; CookieHttpStack sets its cookie store and user agent.
 */
public class HttpClientFactory {

    private static final int TIMEOUT_MS = 20000;

    public static HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        // The connection timeout bounds opening the socket; the socket timeout bounds each wait
        // for incoming data, not the whole response.
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        // The pooling manager lets the client serve requests from several threads and reuse
        // connections.
        return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
    }
}
