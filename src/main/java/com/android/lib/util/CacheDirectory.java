package com.android.lib.util;

import android.content.Context;
import android.util.Log;

import com.android.lib.base.AppConfig;
import com.android.lib.base.StorageConfig;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The library's cache folders, the disk cache of downloaded images, and the request queues that
 * use it.
 */
public class CacheDirectory {

    private static final String IMAGE_CACHE_DIR = "images";

    private static CacheDirectory instance;

    private final DiskBasedCache cache;

    private CacheDirectory(Context context) {
        cache = new DiskBasedCache(getCacheDir(context, IMAGE_CACHE_DIR));
    }

    public static synchronized CacheDirectory getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDirectory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The disk cache that every image queue shares.
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * The folder under the app's storage config, or under the context's cache folder when no
     * config is set.
     */
    public static File getCacheDir(Context context, String name) {
        StorageConfig config = AppConfig.getInstance().getStorageConfig();
        File dir = config != null ? new File(config.getCachePath(context, name)) : new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A started queue with four network threads over the shared image cache.
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(getInstance(context).getCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
