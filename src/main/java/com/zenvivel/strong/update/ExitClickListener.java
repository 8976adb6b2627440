/*
 * Closes the activity behind the update dialog when the user picks exit on a forced update. The
 * checker's context must be an Activity for the cast to succeed.
 */
package com.zenvivel.strong.update;

import android.app.Activity;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;
    ExitClickListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        ((Activity) updater.context).finish();
    }
}
