/*
 * Lazily created singleton holding one Apache CookieStore that the HTTP stack uses and that is
 * synced with the WebView CookieManager, using the configured base path as the URL both ways. The
 * first getCookieStore seeds the store from the WebView, flushToWebView copies it back, and
 * setCookieStore replaces the reference, so the store is whatever the stack last saved.
 * clearCookies empties both sides and drops the store, so the next getCookieStore reloads from the
 * now empty WebView.
 */
package com.android.lib.api;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import com.android.lib.base.AppConfig;

/**
 * 维护 HttpClient 与 WebView 共享的Cookie管理类
 */
public class CookieStoreManager {

    private static CookieStoreManager instance;

    public static CookieStoreManager getInstance() {
        if (instance == null) {
            instance = new CookieStoreManager();
        }
        return instance;
    }

    private CookieStoreManager() {

    }

    private CookieStore cookieStore;

    /**
     * set cookie store <br>
     * cookieStore first set in getCookieStore()
     * @param cookieStore
     */
    public synchronized void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /**
     * Never returns null, since loadCookiesFromWebView always sets a store, empty when the WebView
     * has no cookies.
     */
    public synchronized CookieStore getCookieStore() {
        if (cookieStore == null) {
            loadCookiesFromWebView();
        }
        return cookieStore;
    }

    /**
     * Does nothing while no store exists; each cookie keeps its own domain and path in the string
     * but is set under the base path URL.
     */
    public void flushToWebView() {
        // CookieSyncManager needs createInstance before its getInstance and sync can be used.
        CookieSyncManager.createInstance(AppConfig.getInstance().getAppContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieStore != null) {
            List<Cookie> list = cookieStore.getCookies();
            for (Cookie cookie : list) {
                // A cookie named s with value v, domain d and path / becomes "s=v; domain=d;
                // path=/".
                String cookieStr = String.format("%s=%s; domain=%s; path=%s",
                        cookie.getName(),
                        cookie.getValue(),
                        cookie.getDomain(),
                        cookie.getPath());
                                    
                //use base url as the dummy domain
                cookieManager.setCookie(AppConfig.getInstance().getStorageConfig().getBasePath(), cookieStr);
            }

            CookieSyncManager.getInstance().sync();
        }
    }

    public void loadCookiesFromWebView() {
        CookieSyncManager.createInstance(AppConfig.getInstance().getAppContext());

        CookieManager cookieManager = CookieManager.getInstance();

        //use base url as the dummy domain
        String cookie = cookieManager.getCookie(AppConfig.getInstance().getStorageConfig().getBasePath());
        BasicCookieStore store = new BasicCookieStore();

        // Example: "a=1; b=x=y; c" gives a=1 and b=x=y. A part without '=' is dropped. Domain comes
        // from config, and path is "/".
        if (cookie != null && cookie.length() > 0) {
            String[] split = cookie.split(";");

            int length = split.length;

            for (int i = 0; i < length; i++) {
                String[] strings = split[i].split("=", 2);
                int len = strings.length;
                if (len >= 2) {
                    String name = strings[0].trim();
                    String value = strings[1].trim();
                    BasicClientCookie basicClientCookie = new BasicClientCookie(name, value);
                    // The WebView string carries only name and value pairs, so domain and path are
                    // filled in here.
                    basicClientCookie.setDomain(AppConfig.getInstance().getStorageConfig().getHost());
                    basicClientCookie.setPath("/");
                    store.addCookie(basicClientCookie);
                }
            }
        }

        setCookieStore(store);//set new cookie store without update WebView's cookies
    }

    /**
     * While no store exists this returns at once and leaves WebView cookies as they are.
     */
    public void clearCookies() {
        if (cookieStore != null) {
            cookieStore.clear();
            
            CookieSyncManager.createInstance(AppConfig.getInstance().getAppContext());

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            CookieSyncManager.getInstance().sync();
            this.cookieStore = null;
        }
    }
    
    /**
     * Returns the value of the first cookie whose name matches the configured session name, or ""
     * when there is no store or no match.
     */
    public String getSessionCookieValue() {
        String session = "";
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(AppConfig.getInstance().getStorageConfig().getSessionCookieName())) {
                    session = cookie.getValue();
                    break;
                }
            }
        }
        return session;
    }
}
