/*
 * Holds the app's API and CDN addresses, the socket endpoint and the cache directory layout, and
 * implements the library's StorageConfig on top of them. The public static fields start with a
 * first set of values and devMode true. switchEnvironment, which every constructor call runs,
 * overwrites them with a second set and sets devMode false, so anything read before the first
 * StrongConfig exists sees the first set. System properties override the host, the secure scheme,
 * the CDN and the socket in both sets. Every directory helper builds on getCacheDir, which chooses
 * external or internal cache storage on each call.
 */
package com.zenvivel.strong;

import android.content.Context;
import android.os.Environment;

import com.android.lib.base.StorageConfig;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;

public class StrongConfig implements StorageConfig {

    // -Dstrong.host (host[:port] of the API), -Dstrong.cdn (host[:port]/path of the packs),
    // -Dstrong.socket.ip and -Dstrong.socket.port point the app at other servers, e.g. stand-ins
    // on 127.0.0.1; without them the values below apply. -Dstrong.secure.scheme replaces the
    // https of the API calls made over https, e.g. with http for a stand-in without TLS.
    public static String host = System.getProperty("strong.host", "dev1.service.example");
    public static String secureScheme = System.getProperty("strong.secure.scheme", "https");
    public static String basePath = host + "/strong/";
    /**
     * Filled by String.format with two ints followed by two strings.
     */
    public static String fileUrlFormat = "http://" + basePath + "file/get/type/%d/id/%d/v/%s/size/%s";
    public static String sbqIndexUrl = "http://" + basePath + "sbq/sbq/index?item_id=";
    public static String masterApplyUrl = "http://" + basePath + "board/showapplymaster?gameid=%d";
    public static String bzApplyUrl = "http://" + basePath + "board/showapplybz?gameid=%d";
    public static String qaUrl = "http://www.service.example/qa.html";
    public static String bzUrl = "http://www.service.example/bz.html";
    public static String articleUrl = "http://pub.service.example/index.php?r=article/view&resid=";

    public static String smileyZipUrl = "http://" + basePath + "static/smiley/%s.zip";
    public static String smileyDirUrl = "http://" + basePath + "static/smiley/";
    public static String messageStyleZipUrl = "http://" + basePath + "static/messagestyles/%s_android.zip";

    public static String serverIp = System.getProperty("strong.socket.ip", "203.0.113.166");
    public static int serverPort = Integer.getInteger("strong.socket.port", 8101);
    public static boolean devMode = true;
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String weiboAppId = "YOUR_WEIBO_APP_KEY";
    public static String weiboCallbackUrl = "http://api.service.example/callback/weibo";
    public static String activityUrl = "http://" + basePath + "mweb/activity/index";

    /**
     * Storage state is captured once, at class load. getCacheDir keeps using this snapshot; only
     * its canRead/canWrite test reflects changes made later.
     */
    private static boolean externalMounted = Environment.getExternalStorageState().equals(
            android.os.Environment.MEDIA_MOUNTED);
    private static boolean externalReadOnly = Environment.getExternalStorageState().equals(
            android.os.Environment.MEDIA_MOUNTED_READ_ONLY);

    public final String platform = "hd";

    public StrongConfig() {
        // Each instance rebuilds every static URL, so creating one changes the values all other
        // readers see.
        switchEnvironment(CacheLocation.EXTERNAL);
    }

    public static void switchEnvironment(CacheLocation location) {
        host = System.getProperty("strong.host", "api.service.example");
        secureScheme = System.getProperty("strong.secure.scheme", "https");
        basePath = host + "/";
        fileUrlFormat = "http://" + basePath + "file/get/type/%d/id/%d/v/%s/size/%s";
        sbqIndexUrl = "http://" + basePath + "sbq/sbq/index?item_id=";
        masterApplyUrl = "http://" + basePath + "board/showapplymaster?gameid=%d";
        bzApplyUrl = "http://" + basePath + "board/showapplybz?gameid=%d";
        qaUrl = "http://www.service.example/qa.html";
        bzUrl = "http://www.service.example/bz.html";
        articleUrl = "http://pub.service.example/index.php?r=article/view&resid=";

        // The smiley and message-style URLs are built from strong.cdn rather than basePath. The
        // property must have no trailing slash, because "/smiley/" is appended directly.
        smileyZipUrl = "http://" + System.getProperty("strong.cdn", "files.cdn.example/s") + "/smiley/%s.zip";
        smileyDirUrl = "http://" + System.getProperty("strong.cdn", "files.cdn.example/s") + "/smiley/";
        messageStyleZipUrl = "http://" + System.getProperty("strong.cdn", "files.cdn.example/s") + "/messagestyles/%s_android.zip";

        serverIp = System.getProperty("strong.socket.ip", "203.0.113.164");
        // Integer.getInteger falls back to the default when the property is missing or is not a
        // valid integer.
        serverPort = Integer.getInteger("strong.socket.port", 8100);
        devMode = false;
        qqAppId = "YOUR_QQ_APP_ID";
        wechatAppId = "YOUR_WECHAT_APP_ID";
        weiboAppId = "YOUR_WEIBO_APP_KEY";
        weiboCallbackUrl = "http://api.service.example/callback/weibo";
        activityUrl = "http://" + basePath + "mweb/activity/index";
    }

    /**
     * Chooses the external cache when storage was mounted writable at class load and the directory
     * is readable and writable now; otherwise it uses the internal cache. A directory that does
     * not exist yet fails that test. The result ends with a separator, so callers append names
     * directly, e.g. ".../cache/" + "photos".
     */
    public static String getCacheDir(Context context) {
        String path = null;
        if (externalMounted && !externalReadOnly) {
            path = getExternalCacheDirPath(context);
            File dir = new File(path);
            if (!dir.canRead() || !dir.canWrite()) {
                path = getInternalCacheDirPath(context);
            }
        } else {
            path = getInternalCacheDirPath(context);
        }

        return path;
    }

    public static String getExternalCacheDirPath(Context context) {
        String path = null;
        File cachedir = context.getExternalCacheDir();
        // With no external cache dir from the system, the path is assembled as
        // Android/data/<package>/cache/ under the storage root. If that folder cannot be read or
        // written, getCacheDir falls back to internal storage.
        if (cachedir == null) {
            path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/";
        } else {
            path = cachedir.getPath() + File.separator;
        }
        return path;
    }

    public static String getInternalCacheDirPath(Context context) {
        return context.getCacheDir().getPath() + File.separator;
    }

    public static String getScreenImgDir(Context context) {
        // The subdirectory helpers return paths with no trailing separator and do not create the
        // directory.
        return getCacheDir(context) + "screenimg";
    }

    @Override
    public String getPhotoDir(Context context) {
        return getCacheDir(context) + "photos";
    }

    @Override
    public String getCachePath(Context context, String name) {
        return getCacheDir(context) + name;
    }

    public static String getVoicesDir(Context context) {
        return getCacheDir(context) + "voices";
    }

    public static String getBubbleBgDir(Context context) {
        return getCacheDir(context) + "bvbg";
    }

    public static String getGifDir(Context context) {
        return getCacheDir(context) + "gif";
    }

    public static String getMallBubbleDir(Context context) {
        return getCacheDir(context) + "mall/bubble";
    }

    public static String getMallSmileyDir(Context context) {
        return getCacheDir(context) + "mall/smiley";
    }

    /**
     * Creates the voices directory when it is absent and returns a fresh name of the form
     * voices/v_<millis>.3gp. The "/" is needed because getVoicesDir has no trailing separator. Two
     * calls within the same millisecond give the same path.
     */
    public static String newVoiceFilePath(Context context) {
        File dir = new File(getVoicesDir(context));
        if (!dir.exists())
            dir.mkdirs();
        return getVoicesDir(context) + "/v_" + System.currentTimeMillis() + ".3gp";
    }

    public static String getCrashDir(Context context) {
        return getCacheDir(context) + "crash";
    }

    @Override
    public String getHost() {
        // the cookie domain: the host without the port that -Dstrong.host may add
        int colon = host.indexOf(':');
        // For example, "h:8080" gives "h", and a host without ':' is returned whole.
        return colon < 0 ? host : host.substring(0, colon);
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getDeviceInfo() {
        // Built on each call from the current role id, so it follows changes to UserSession.
        return CommonUtils.buildDeviceInfo(UserSession.getInstance().getRoleId());
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public String getSecureScheme() {
        return secureScheme;
    }

    /**
     * The server's login session cookie; NetService keeps its value under the same name.
     */
    @Override
    public String getSessionCookieName() {
        return "hdc";
    }

    @Override
    public String getCacheDir() {
        // Uses the application singleton as the context, so it needs no caller context but works
        // only once the application exists.
        return getCacheDir(StrongApplication.getInstance());
    }

    @Override
    public String getDefaultCacheDir(Context context) {
        return getCacheDir(context);
    }

    @Override
    public String getCacheFile(Context context, String url) {
        // The file name is the URL's String.hashCode in decimal and may be negative, e.g.
        // "-12345". Two URLs with the same hash share one cache file.
        return getCachePath(context, String.valueOf(url.hashCode()));
    }

    @Override
    public String getTempDir() {
        // These no-argument variants append their names without a separator, giving e.g.
        // ".../cache/temp".
        return getCacheDir() + "temp";
    }

    @Override
    public String getImageDir() {
        return getCacheDir() + "images";
    }

    @Override
    public String getFileDir() {
        return getCacheDir() + "files";
    }

}
