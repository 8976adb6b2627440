/*
 * Process-wide access point for app configuration: a singleton, created on first use, that
 * forwards each ConfigProvider call to a delegate, which BaseApplication sets to itself in its
 * onCreate. Until a delegate is set, every getter returns null.
 */
package com.android.lib.base;

import android.content.Context;

import com.android.lib.photo.PhotoComponent;
import com.android.lib.widget.list.BounceViewFactory;

public class AppConfig  implements ConfigProvider {

	private static AppConfig instance;

	private ConfigProvider delegate;

	private AppConfig() {

	}

	public static AppConfig getInstance() {

		if (instance == null) {

			instance = new AppConfig();
		}
		return instance;

	}

	/**
	 * Replaces any previous delegate; passing null makes every getter return null again.
	 */
	public void setDelegate(ConfigProvider delegate) {

		this.delegate = delegate;

	}

	@Override
	public StorageConfig getStorageConfig() {

		return delegate == null ? null : delegate.getStorageConfig();
	}

	@Override
	public Context getAppContext() {
		return delegate == null ? null : delegate.getAppContext();
	}

	@Override
	public PhotoComponent getPhotoPicker() {
		return delegate == null ? null : delegate.getPhotoPicker();
		
	}

	@Override
	public BounceViewFactory getListPlugin() {
		 return delegate == null ? null : delegate.getListPlugin();
	}

}
