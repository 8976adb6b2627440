/*
 * One event published by DownloadTask: the item, its DownloadState, and a number that is a
 * percentage for Start, DOWNLOADING and STOP, or a byte count or -1 for FAIL.
 */
package com.zenvivel.strong.api;

public class DownloadProgress {
    final DownloadDatacenter datacenter;
    DownloadItem item;
    DownloadState state;
    int progress;

    public DownloadProgress(DownloadDatacenter datacenter, DownloadItem item, DownloadState state, int progress) {
        this.datacenter = datacenter;
        this.item = item;
        this.state = state;
        this.progress = progress;
    }

    public DownloadState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public DownloadItem getItem() {
        return item;
    }
}
