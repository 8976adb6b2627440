/*
 * Callbacks that DownloadDatacenter.dispatchState makes for each download event.
 */
package com.zenvivel.strong.api;

public interface DownloadListener {
    void onStart(DownloadItem item);
    void onProgress(DownloadItem item, int progress);
    void onStop(DownloadItem item);
    void onFail(DownloadItem item);
}
