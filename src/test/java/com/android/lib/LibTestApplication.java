/*
 * Supplies the library's application hooks for Robolectric tests: storage paths through
 * TestStorage, no photo picker, and a list plugin taken from a static field. Both static fields
 * can be changed at any time, and the getters read them on every call. For example, ApiRequestTest
 * points the API at its own running server by rewriting basePath before it calls. Every directory
 * TestStorage hands out sits under the app's cache directory.
 */
package com.android.lib;

import android.content.Context;

import com.android.lib.base.BaseApplication;
import com.android.lib.base.StorageConfig;
import com.android.lib.photo.PhotoComponent;
import com.android.lib.widget.list.BounceViewFactory;

/**
 * The application the library tests run in: its storage config points the API at a test server.
 */
public class LibTestApplication extends BaseApplication {

    /**
     * This is the default; getBasePath returns the current value, so a test that sets it before
     * calling needs no new application.
     */
    public static String basePath = "127.0.0.1/";
    /**
     * Stays null unless a test assigns it; getListPlugin returns it as is.
     */
    public static BounceViewFactory listPlugin;

    @Override
    public StorageConfig getStorageConfig() {
        return new TestStorage(this);
    }

    @Override
    public PhotoComponent getPhotoPicker() {
        return null;
    }

    @Override
    public BounceViewFactory getListPlugin() {
        return listPlugin;
    }

    static class TestStorage implements StorageConfig {

    private final Context app;

    TestStorage(Context app) {
        this.app = app;
    }

    @Override
    public String getCacheDir() {
        return getCacheDir(app);
    }

    /**
     * Ends with a slash so getCachePath can append a name directly, for example the cache
     * directory followed by "/images".
     */
    private static String getCacheDir(Context context) {
        return context.getCacheDir().getPath() + "/";
    }

    @Override
    public String getDefaultCacheDir(Context context) {
        return getCacheDir(context);
    }

    @Override
    public String getCacheFile(Context context, String url) {
        // The file name is the URL's hash code written in decimal, so it may start with a minus
        // sign.
        return getCachePath(context, String.valueOf(url.hashCode()));
    }

    @Override
    public String getTempDir() {
        return getCachePath(app, "temp");
    }

    @Override
    public String getImageDir() {
        return getCachePath(app, "images");
    }

    @Override
    public String getFileDir() {
        return getCachePath(app, "files");
    }

    @Override
    public String getPhotoDir(Context context) {
        return getCachePath(context, "photos");
    }

    @Override
    public String getCachePath(Context context, String name) {
        return getCacheDir(context) + name;
    }

    @Override
    public String getHost() {
        return "127.0.0.1";
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public String getSecureScheme() {
        return "https";
    }

    @Override
    public String getPlatform() {
        return "test";
    }

    @Override
    public String getDeviceInfo() {
        return "lib-test";
    }

    @Override
    public String getSessionCookieName() {
        return "id";
    }
    }
}
