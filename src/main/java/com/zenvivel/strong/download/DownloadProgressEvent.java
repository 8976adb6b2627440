package com.zenvivel.strong.download;

/**
 * Posted while a download runs, about twice a second: the bytes its game's file has so far.
 */
public class DownloadProgressEvent {

    private final int gameId;
    private final long value;

    public DownloadProgressEvent(int gameId, long value) {
        this.gameId = gameId;
        this.value = value;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * The bytes downloaded so far.
     */
    public long getValue() {
        return value;
    }
}
