package com.zenvivel.strong.widget;

/**
 * Actions on the rows of the download list: start, pause, resume, delete or open a download, show
 * its game, and check rows for deletion.
 */
public interface DownloadActionListener {

    void onDownload(int gameid, String url, String path, String fileSize, String ver, String guid);

    void onPauseDownload(int downloadId, int progress, String guid);

    void onResumeDownload(int downloadId, int progress, String guid);

    void onDelete(int downloadId);

    void onOpen(int downloadId, String guid);

    void onShowGame(int gameId, String gameTitle, String guid);

    /**
     * Checks or unchecks the rows in the given status.
     */
    void onCheck(boolean selectAll, int status);

    void onCheckAll(boolean status);
}
