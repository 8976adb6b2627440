/*
 * Installs the application as AppConfig's delegate in onCreate and answers getAppContext with the
 * application context; subclasses supply the other ConfigProvider getters.
 */
package com.android.lib.base;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application implements ConfigProvider{

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.getInstance().setDelegate(this);
		
	}
	
	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}
	
	
}
