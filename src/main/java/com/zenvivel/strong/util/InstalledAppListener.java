/*
 * Callback that InstalledAppLoader calls on its scan thread once a scan of installed apps has
 * finished.
 */
package com.zenvivel.strong.util;

public interface InstalledAppListener {
	public void onAppsLoaded(InstalledAppLoader loader);
}
