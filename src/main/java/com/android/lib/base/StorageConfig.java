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
}
