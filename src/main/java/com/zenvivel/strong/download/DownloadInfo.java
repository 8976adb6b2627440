package com.zenvivel.strong.download;

/**
 * The download state of one game as a list item keeps it: built from a DownloadEvent and kept
 * current by DownloadProgressEvents.
 */
public class DownloadInfo {

    private final int id;
    private final int status;
    private final long total;
    private long downloaded;
    private String filePath;
    private int errorCode;
    /**
     * DownloadManager.FLAG_ bits of the record.
     */
    public int flags;

    /**
     * status is a DownloadManager.STATUS_ value; total is -1 while unknown.
     */
    public DownloadInfo(int id, int status, long total, long downloaded) {
        this.id = id;
        this.status = status;
        this.total = total;
        this.downloaded = downloaded;
    }

    /**
     * The file's path.
     */
    public void update(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The record's flags.
     */
    public void update(int flags) {
        this.flags = flags;
    }

    /**
     * The bytes downloaded so far.
     */
    public void update(long downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * The error code that details a failed status.
     */
    public void setDetail(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
