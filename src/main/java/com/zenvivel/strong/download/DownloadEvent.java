package com.zenvivel.strong.download;

/**
 * Posted on each change of a download record (added, started, paused, resumed, finished, failed,
 * deleted), with the record as it then stands.
 */
public class DownloadEvent {

    public final int id;
    public final int gameId;
    /**
     * The stored status; DownloadManager.translateStatus gives the STATUS_ value.
     */
    public final int status;
    /**
     * -1 while the size is unknown.
     */
    public final long totalBytes;
    public final long currentBytes;
    /**
     * The file's path.
     */
    public final String extra;
    /**
     * Details the status: the error code of a failed download, else 0.
     */
    public final int detail;
    /**
     * The record's flags, such as DownloadManager.FLAG_DELETED.
     */
    public final int state;

    public DownloadEvent(int id, int gameId, int status, long totalBytes, long currentBytes, String extra, int detail, int state) {
        this.id = id;
        this.gameId = gameId;
        this.status = status;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.extra = extra;
        this.detail = detail;
        this.state = state;
    }
}
