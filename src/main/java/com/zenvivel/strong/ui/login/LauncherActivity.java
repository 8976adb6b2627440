/*
 * Splash screen. It hides the action bar and shows a cached screen image if one exists on disk. On
 * the first run it broadcasts a request to add a home-screen shortcut back to this activity. One
 * second later it hands control to DelayedStartRunnable.
 */
package com.zenvivel.strong.ui.login;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import com.android.lib.util.BitmapLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;

import java.io.File;

public class LauncherActivity extends LoginBaseActivity {

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_launcher);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		ActionBar actionbar = getSupportActionBar();
		actionbar.hide();

		ImageView screenImageView = (ImageView) findViewById(R.id.launcher_screen_image_view);
		String screenImgPath = StrongConfig.getScreenImgDir(this);
		File imgFile = new File(screenImgPath);
		// A missing file, or a decode that returns null, leaves the layout's default image in
		// place.
		if (imgFile.exists()) {
			Bitmap bm = loadScreenBitmap(screenImgPath);
			if (bm != null) {
				screenImageView.setImageBitmap(bm);
			}
		}

		// The islauncher flag limits the shortcut broadcast to the first run. It is written only
		// after the broadcast is sent.
		boolean isLauncher = accountPrefs.getBoolean("islauncher", false);
		if (!isLauncher) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The shortcut targets LauncherActivity inside this package.
			String clzName = getPackageName() + "." + "ui.login.LauncherActivity";
			ComponentName componentName = new ComponentName(getPackageName(), clzName);
			shortcutIntent.setComponent(componentName);

			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			addShortcutIntent.putExtra("duplicate", false); // 不允许重复创建
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
			sendBroadcast(addShortcutIntent);

			accountPrefs.edit().putBoolean("islauncher", true).commit();
		}

		Handler handler = new Handler();
		// A Handler created here uses the current thread's looper, so the runnable runs on that
		// thread 1000 ms later.
		handler.postDelayed(new DelayedStartRunnable(this), 1000);
	}

	private Bitmap loadScreenBitmap(String screenPath) {
		// Passes the screen width as both target dimensions, e.g. 1080 and 1080 on a
		// 1080-pixel-wide display.
		int width = getResources().getDisplayMetrics().widthPixels;
		return BitmapLoader.decodeFile(screenPath, width, width);
	}

}
