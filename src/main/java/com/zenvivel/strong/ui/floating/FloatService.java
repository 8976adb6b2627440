/*
 * Shows the launcher icon as an overlay window at the right edge of the screen for as long as this
 * service lives, then promotes the service to the foreground. showFloatView fills in
 * windowManager, layoutParams and floatView, and onDestroy uses windowManager and floatView to
 * take the overlay down again. The overlay is added before startForeground is called.
 */
package com.zenvivel.strong.ui.floating;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvivel.strong.R;

public class FloatService extends Service {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private ImageView floatView;

	@Override
	public void onCreate() {
		super.onCreate();

		// The view is added first, so if addView throws, startForeground is never reached.
		showFloatView();

		// 设置前台服务
		startForeground(1111, new Notification());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the overlay exists only while the service
		// is started.
		return null;
	}

	@Override
	public void onDestroy() {
		// floatView is set only after addView returns, so this check skips removal when the
		// overlay was never added.
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		super.onDestroy();
	}

	/**
	 * Runs once per service creation; the added view is removed again in onDestroy.
	 */
	private void showFloatView() {
		// 获取windowManager，用于将悬浮框信息加入到系统窗口中
		windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

		// 配置layoutParams
		layoutParams = new WindowManager.LayoutParams();

		// 设置摆放位置
		layoutParams.gravity = Gravity.RIGHT;

		// 类型选择 TYPE_PHONE，显示在所有应用之上
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

		// An alpha channel keeps the transparent parts of the icon see-through over other apps.
		layoutParams.format = PixelFormat.RGBA_8888;

		// 设置悬浮框不能获取焦点，且不阻塞事件传递
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// 悬浮框位置与宽高
		layoutParams.x = 0;

		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 缺省配置到此处就OK了，下面就是View的配置了
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.ic_launcher);

		// 将iv，UI配置信息按layoutParams配置信息加入到windowManager中
		windowManager.addView(iv, layoutParams);
		// Assigned only after a successful addView, which is what the null check in onDestroy
		// depends on.
		floatView = iv;
	}
}
