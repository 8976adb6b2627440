/*
 * Positive-button handler of the save prompt; tapping it calls saveProfile on the activity, which
 * starts the profile upload.
 */
package com.zenvivel.strong.ui.setting;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final UserSettingActivity activity;

    SaveConfirmListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProfile();
    }
}
