/*
 * Event kinds that DownloadTask publishes and dispatchState maps to listener callbacks.
 */
package com.zenvivel.strong.api;

enum DownloadState {
    Start, DOWNLOADING, STOP, FAIL;
}
