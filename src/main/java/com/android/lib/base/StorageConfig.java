package com.android.lib.base;

import android.content.Context;

/**
 * Storage locations supplied through ConfigProvider; the implementation decides each path.
 */
public interface StorageConfig {
    
	public String getCacheDir();
	public String getDefaultCacheDir(Context context);
	public String getCacheFile(Context context, String url);
	public String getTempDir();
	
	public String getImageDir();
	public String getFileDir();

	/** Where the camera and the photo picker put their pictures. */
	public String getPhotoDir(Context context);
	/** A named folder or file under the cache folder. */
	public String getCachePath(Context context, String name);
	/** The API host, also the domain of its cookies. */
	public String getHost();
	/** The API's host and path, before each request's path. */
	public String getBasePath();
	/** The scheme of the API requests sent over https: "https", unless a setting names another. */
	public String getSecureScheme();
	public String getPlatform();
	/** Sent as the user agent of every API request. */
	public String getDeviceInfo();
	/** The name of the API's login session cookie. */
	public String getSessionCookieName();
}
