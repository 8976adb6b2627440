/*
 * Runnable that, when run, has CommonUtils show the soft keyboard for the given
 * SharePlatformActivity; callers decide when it runs.
 */
package com.zenvivel.strong.ui.share;

import com.zenvivel.strong.util.CommonUtils;

class ShareActivityRefreshTask implements Runnable {
	final SharePlatformActivity activity;

	ShareActivityRefreshTask(SharePlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CommonUtils.showKeyboard(activity);
	}
}
