/*
 * Starts UpdateService with the chosen URL in the "updateurl" extra when the user accepts the
 * download dialog. ApkDownloadService reads that extra and ignores the request if the URL is empty
 * or a download is already running.
 */
package com.zenvivel.strong.update;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateStartListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;
    final String updateUrl;
    UpdateStartListener(UpdateChecker updater, String updateUrl) {
        this.updater = updater;
        this.updateUrl = updateUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(updater.context, UpdateService.class);
        intent.putExtra("updateurl", updateUrl);
        updater.context.startService(intent);
    }
}
