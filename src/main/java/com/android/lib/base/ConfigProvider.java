/*
 * The configuration an app supplies to this library, reached through AppConfig: its context,
 * storage settings, photo picker and list plugin.
 */
package com.android.lib.base;

import android.content.Context;

import com.android.lib.photo.PhotoComponent;
import com.android.lib.widget.list.BounceViewFactory;

public interface ConfigProvider {
   
	public Context getAppContext();
	public StorageConfig getStorageConfig();
	public PhotoComponent getPhotoPicker();
	public BounceViewFactory getListPlugin();
}
