/*
 * Downloads one record's file over HTTP and keeps the record current only through manager calls.
 * It reads the record's URI, path, game id and stored byte count, claims the record with
 * markRunning, reports the expected total with startBody, and then copies the body into the file
 * with periodic updateProgress writes and a DownloadProgressEvent keyed by game id. A false answer
 * from markRunning, startBody or updateProgress makes the thread return without calling finish. An
 * HTTP error, an IOException or the end of the body ends in one finish call with a status, an
 * error kind and the bytes held.
 */
package com.zenvivel.strong.download;

import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * Fetches one record's file over HTTP into its path. A record that already holds bytes asks the
 * server for the rest (Range) and appends when the server answers 206. Progress is written to the
 * record about twice a second; when that write finds the record no longer running (paused,
 * deleted or replaced) the thread stops and leaves the record as it is.
 */
class DownloadThread implements Runnable {

    /**
     * Milliseconds between record writes. Bytes read in between are only counted, so the stored
     * count can trail the file by up to this much data.
     */
    private static final long REPORT_INTERVAL = 500;

    final DownloadManager manager;
    final int downloadId;

    DownloadThread(DownloadManager manager, int downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        String url;
        String path;
        int gameId;
        long storedBytes;
        // The cursor is closed in the finally before any network work starts. A query with no row
        // ends the run with neither record nor file touched.
        Cursor cursor = manager.queryRecord(downloadId);
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
            path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_PATH));
            gameId = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_GAME_ID));
            storedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_CURRENT_BYTES));
        } finally {
            cursor.close();
        }
        // The record is claimed only after its fields have been read. On false the thread posts no
        // event and opens no connection.
        if (!manager.markRunning(downloadId)) {
            return;
        }
        manager.postEvent(downloadId);

        File file = new File(path);
        // A new record starts from nothing, even where an older file lies at the path.
        long current = storedBytes > 0 && file.exists() ? file.length() : 0;
        // This is the error kind the catch stores. It is network while connecting, reading headers
        // and on each read, and file while making the directory, opening the file, on each write
        // and on the final close.
        int errorCode = DownloadManager.ERROR_NETWORK;
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Example: a stored count of 1000 and a 4096-byte file give current 4096 and the
            // header "bytes=4096-". The file's length, not the stored count, decides the offset.
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            // Bytes are appended only when a range was sent and the server answered 206. A 200
            // sends the whole body, so current drops to 0 and the file is overwritten. Any other
            // code finishes the record: codes not below STORED_FIRST_ERROR are stored as they are,
            // and smaller ones as STORED_FAILED.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL && current > 0;
            if (!append) {
                if (code != HttpURLConnection.HTTP_OK) {
                    manager.finish(downloadId, code >= DownloadManager.STORED_FIRST_ERROR ? code : DownloadManager.STORED_FAILED,
                            DownloadManager.ERROR_NETWORK, current);
                    return;
                }
                current = 0;
            }
            int length = connection.getContentLength();
            // The total is the resume offset plus Content-Length, or -1 when the length is
            // unknown. For example, resuming at 4096 with a 6000-byte body gives 10096.
            if (!manager.startBody(downloadId, length >= 0 ? current + length : -1, connection.getContentType(), current)) {
                return;
            }
            in = connection.getInputStream();

            errorCode = DownloadManager.ERROR_FILE;
            File dir = file.getParentFile();
            // If mkdirs cannot make the directory, the FileOutputStream constructor throws and the
            // catch stores ERROR_FILE.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file, append);

            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            int count;
            while (true) {
                errorCode = DownloadManager.ERROR_NETWORK;
                count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                errorCode = DownloadManager.ERROR_FILE;
                out.write(buffer, 0, count);
                current += count;
                long now = System.currentTimeMillis();
                // The event is posted only after updateProgress accepts the write. The count
                // includes the resume offset, so it is a whole-file total.
                if (now - lastReport >= REPORT_INTERVAL) {
                    lastReport = now;
                    if (!manager.updateProgress(downloadId, current)) {
                        return;
                    }
                    EventBus.getDefault().post(new DownloadProgressEvent(gameId, current));
                }
            }
            errorCode = DownloadManager.ERROR_FILE;
            // Closing before finish means a failing last flush is stored as ERROR_FILE rather than
            // as success. Setting out to null stops the finally from closing it again.
            out.close();
            out = null;
            manager.finish(downloadId, DownloadManager.STORED_SUCCESS, 0, current);
        } catch (IOException e) {
            manager.finish(downloadId, DownloadManager.STORED_FAILED, errorCode, current);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs in the finally, so a close failure neither replaces the outcome already stored nor
     * throws out of run.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more is read or written through it.
            }
        }
    }
}
