/*
 * Stack that shares cookies through CookieStoreManager: each request runs with the manager's
 * store, and saveCookies hands the client's store back after a reply. applyUserAgent sets the user
 * agent from config.
 */
package com.android.lib.api;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

import com.android.lib.base.AppConfig;

class CookieHttpStack extends BaseHttpStack {

    public CookieHttpStack(HttpClient client) {
        super(client);
    }

    @Override
    protected void prepareRequest(HttpUriRequest request) {
        super.prepareRequest(request);

        ((DefaultHttpClient) httpClient).setCookieStore(CookieStoreManager.getInstance().getCookieStore());
    }

    public void saveCookies() {
        CookieStoreManager.getInstance().setCookieStore(((DefaultHttpClient) httpClient).getCookieStore());
    }

    public void applyUserAgent() {
        if (httpClient != null) {
            HttpProtocolParams.setUserAgent(httpClient.getParams(), AppConfig.getInstance().getStorageConfig().getDeviceInfo());
        }
    }

}
