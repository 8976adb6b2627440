/*
 * Dialog button listener that starts SystemSettingActivity.logout for any button, because which is
 * not checked.
 */
package com.zenvivel.strong.ui.setting;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;

	LogoutDialogListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}
}
