/*
 * A lazily created single loader scans installed packages on a background thread and keeps the
 * non-system ones as HDAppInfo items. Creating the instance already starts the first scan; a scan
 * sets the loading flag, stores the new list when done, clears the flag and then calls the
 * listener with the instance. Callers poll isLoading and getApps, or register a listener to hear
 * when a list is ready; getApps returns null until the first scan completes.
 */
package com.zenvivel.strong.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.model.manual.HDAppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppLoader implements Runnable {
	private Context context;

	private boolean loading;

	private List<HDAppInfo> apps;

	private InstalledAppListener listener;

	private static InstalledAppLoader instance = null;

	private InstalledAppLoader() {
		// The first scan starts right here, so getApps may still return null when getInstance
		// returns.
		context = StrongApplication.getInstance();
		startLoadingApps();
	}

	public static InstalledAppLoader getInstance() {
		if (instance == null) {
			instance = new InstalledAppLoader();
		}
		return instance;
	}

	public List<HDAppInfo> getApps() {
		return apps;
	}

	public void startLoadingApps() {
		// Every call starts a new thread and a new full scan; it is loading from here on.
		loading = true;
		Thread thread = new Thread(this, "Installed App");
		thread.start();
	}

	public boolean isLoading() {
		return this.loading;
	}

	private List<HDAppInfo> loadInstalledApps() {
		loading = true;
		List<HDAppInfo> list = new ArrayList<HDAppInfo>();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);

		for (int i = 0; i < packages.size(); i++) {
			ApplicationInfo p = packages.get(i);
			// 移除系统程序
			if ((p.flags & 1) > 0) {
				continue;
			}
			String packageName = p.packageName;

			HDAppInfo item = new HDAppInfo();
			item.setName(pm.getApplicationLabel(p).toString());
			item.setIdentity(p.packageName);
			// If getPackageInfo fails, the item is still added with only name and identity set.
			try {
				item.setVersionCode(String.valueOf(pm.getPackageInfo(
						p.packageName, 0).versionCode));
				item.setVersionName(pm.getPackageInfo(p.packageName, 0).versionName);
			} catch (Exception e) {
			}
			list.add(item);
		}
		// The field is assigned only after the loop, so while a scan runs getApps returns the
		// previous list or null.
		apps = list;
		loading = false;
		// The listener runs on the scan thread, so UI work in it has to be posted to the main
		// thread.
		if (listener != null) {
			listener.onAppsLoaded(instance);
		}
		return apps;
	}

	@Override
	public void run() {
		loadInstalledApps();
	}

	/**
	 * A listener set after a scan has finished is only called by the next scan.
	 */
	public void setListener(InstalledAppListener listener) {
		this.listener = listener;
	}
}
