/*
 * Runs queued download requests on the service's background looper. Each message waits about one
 * second, downloads the URL from its data to the given path, hands the result to the service's
 * completion hook and stops the service. The downloading flag, which onStartCommand reads, is true
 * only while downloadFile runs.
 */
package com.zenvivel.strong.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
    final ApkDownloadService service;
    private boolean downloading;

    public DownloadHandler(ApkDownloadService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //wait 1s
        long endTime = System.currentTimeMillis() + 1000;
        // Waits until about one second has passed before downloading. The loop only waits, so an
        // early wakeup waits again and the download runs once afterwards.
        while (System.currentTimeMillis() < endTime) {
            synchronized (this) {
                try {
                    wait(endTime - System.currentTimeMillis());
                } catch (Exception e) {
                }
            }
        }

        synchronized (this) {
            Bundle b = msg.getData();
            String urlString = b.getString("url_string");
            String saveUrl = b.getString("save_path");

            downloading = true;
            File apkFile = service.downloadFile(urlString, saveUrl);
            downloading = false;

            service.onDownloadComplete(apkFile);
            // stopSelf with no start id stops the service as soon as the first handled message
            // finishes.
            service.stopSelf();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }
}
