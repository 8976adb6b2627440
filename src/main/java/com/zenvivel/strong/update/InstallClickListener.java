/*
 * Starts the system package installer for a downloaded APK when the user confirms the install
 * dialog. The intent views the file URI with the APK MIME type, and FLAG_ACTIVITY_NEW_TASK lets it
 * start from the checker's context even when that context is not an Activity.
 */
package com.zenvivel.strong.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;
    final File apkFile;
    InstallClickListener(UpdateChecker updater, File apkFile) {
        this.updater = updater;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        updater.context.startActivity(intent);
    }
}
