/*
 * Dialog button listener that closes UserSettingActivity for any button, since which is ignored.
 */
package com.zenvivel.strong.ui.setting;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final UserSettingActivity activity;

	FinishDialogListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
