package com.zenvivel.strong.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import de.greenrobot.event.EventBus;

/**
 * The app's game downloads. The records live in DownloadProvider, reached through the given
 * ContentResolver under the app's package name; the files are fetched one at a time by
 * DownloadThread. Every change of a record is posted as a DownloadEvent, and a running download
 * posts DownloadProgressEvents.
 */
public class DownloadManager {

    /**
     * Status values as callers see them, the same numbers as android.app.DownloadManager's.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    /**
     * Status values as the table stores them. A download the server refused keeps the server's
     * HTTP status (400 and up); one that broke off for another reason gets STORED_FAILED.
     */
    static final int STORED_PENDING = 190;
    static final int STORED_RUNNING = 192;
    static final int STORED_PAUSED = 193;
    static final int STORED_SUCCESS = 200;
    static final int STORED_FAILED = 490;
    static final int STORED_FIRST_ERROR = 400;

    /**
     * Error codes of a failed download: the connection or the server failed, or the file could not
     * be written.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FILE = 2;

    /**
     * Flag of a record the user deleted: its file is gone and the list no longer shows it.
     */
    public static final int FLAG_DELETED = 1;

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_GAME_ID = "gameid";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_LOCAL_PATH = "local_path";
    public static final String COLUMN_FILE_SIZE = "file_size";
    public static final String COLUMN_VERSION = "ver";
    public static final String COLUMN_GUID = "guid";
    public static final String COLUMN_MIME_TYPE = "mimetype";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_ERROR_CODE = "error_code";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_FLAGS = "flags";
    public static final String COLUMN_CHECKED = "checked";

    static final String NOT_DELETED = "(" + COLUMN_FLAGS + " & " + FLAG_DELETED + ") = 0";

    /**
     * One download runs at a time; the others wait as pending. The thread does not keep the
     * process alive on its own.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "download");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ContentResolver resolver;
    private final Uri baseUri;

    public DownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.baseUri = DownloadProvider.contentUri(packageName);
    }

    public Cursor query(DownloadQuery query) {
        return resolver.query(baseUri, null, query.getSelection(), null, query.getSortOrder());
    }

    /**
     * Starts downloading url to path. A game has one record: an earlier download of the same game
     * is dropped (and stopped if it runs). An app that is no game (game id 0) has one per guid.
     */
    public void addDownload(int gameId, String fileSize, String url, String path, String ver, String guid) {
        resolver.delete(baseUri, COLUMN_GAME_ID + "=? AND (" + COLUMN_GAME_ID + "<>0 OR " + COLUMN_GUID + "=?)",
                new String[]{String.valueOf(gameId), String.valueOf(guid)});
        ContentValues values = new ContentValues();
        values.put(COLUMN_GAME_ID, gameId);
        values.put(COLUMN_URI, url);
        values.put(COLUMN_LOCAL_PATH, path);
        values.put(COLUMN_FILE_SIZE, fileSize);
        values.put(COLUMN_VERSION, ver);
        values.put(COLUMN_GUID, guid);
        values.put(COLUMN_STATUS, STORED_PENDING);
        Uri uri = resolver.insert(baseUri, values);
        if (uri != null) {
            int id = (int) ContentUris.parseId(uri);
            postEvent(id);
            EXECUTOR.execute(new DownloadThread(this, id));
        }
    }

    /**
     * A waiting or running download stops; the running one at its next progress report.
     */
    public void pauseDownload(int downloadId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STORED_PAUSED);
        if (resolver.update(baseUri, values, COLUMN_ID + "=? AND " + COLUMN_STATUS + " IN (?,?)",
                new String[]{String.valueOf(downloadId), String.valueOf(STORED_PENDING), String.valueOf(STORED_RUNNING)}) > 0) {
            postEvent(downloadId);
        }
    }

    /**
     * A paused or failed download goes on from the bytes it already has.
     */
    public void resumeDownload(int downloadId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STORED_PENDING);
        values.put(COLUMN_ERROR_CODE, 0);
        if (resolver.update(baseUri, values, COLUMN_ID + "=? AND " + NOT_DELETED + " AND (" + COLUMN_STATUS + "=? OR "
                        + COLUMN_STATUS + ">=?)",
                new String[]{String.valueOf(downloadId), String.valueOf(STORED_PAUSED), String.valueOf(STORED_FIRST_ERROR)}) > 0) {
            postEvent(downloadId);
            EXECUTOR.execute(new DownloadThread(this, downloadId));
        }
    }

    /**
     * Removes the file and hides the record; a running download stops at its next progress report.
     */
    public void deleteDownload(int downloadId) {
        String path = null;
        Cursor cursor = queryRecord(downloadId);
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCAL_PATH));
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_FLAGS, FLAG_DELETED);
        values.put(COLUMN_CURRENT_BYTES, 0);
        resolver.update(baseUri, values, COLUMN_ID + "=?", new String[]{String.valueOf(downloadId)});
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        postEvent(downloadId);
    }

    /**
     * The record's file as a content uri that DownloadProvider opens.
     */
    public Uri getDownloadUri(int downloadId) {
        return ContentUris.withAppendedId(baseUri, downloadId);
    }

    /**
     * The type by the file's extension, else the type the server sent.
     */
    public String getMimeType(int downloadId) {
        Cursor cursor = queryRecord(downloadId);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCAL_PATH));
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(String.valueOf(path))).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return type != null ? type : cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MIME_TYPE));
        } finally {
            cursor.close();
        }
    }

    /**
     * Checks or unchecks every listed record in the given status.
     */
    public void setChecked(boolean checked, int status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CHECKED, checked ? 1 : 0);
        String[] args;
        String where;
        if (status == STATUS_FAILED) {
            where = COLUMN_STATUS + ">=?";
            args = new String[]{String.valueOf(STORED_FIRST_ERROR)};
        } else {
            where = COLUMN_STATUS + "=?";
            args = new String[]{String.valueOf(toStored(status))};
        }
        resolver.update(baseUri, values, where + " AND " + NOT_DELETED, args);
    }

    /**
     * The same as setChecked: all listed records of the status at once.
     */
    public void setAllChecked(boolean checked, int status) {
        setChecked(checked, status);
    }

    /**
     * A stored status as the STATUS_ value callers know.
     */
    public int translateStatus(int status) {
        switch (status) {
            case STORED_PENDING:
                return STATUS_PENDING;
            case STORED_RUNNING:
                return STATUS_RUNNING;
            case STORED_PAUSED:
                return STATUS_PAUSED;
            case STORED_SUCCESS:
                return STATUS_SUCCESSFUL;
            default:
                return STATUS_FAILED;
        }
    }

    /**
     * The listed record of a game, or -1.
     */
    public int getDownloadId(int gameId) {
        Cursor cursor = resolver.query(baseUri, new String[]{COLUMN_ID}, COLUMN_GAME_ID + "=? AND " + NOT_DELETED,
                new String[]{String.valueOf(gameId)}, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The game of a record, or 0.
     */
    public int getGameId(int downloadId) {
        Cursor cursor = queryRecord(downloadId);
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GAME_ID)) : 0;
        } finally {
            cursor.close();
        }
    }

    private static int toStored(int status) {
        switch (status) {
            case STATUS_PENDING:
                return STORED_PENDING;
            case STATUS_RUNNING:
                return STORED_RUNNING;
            case STATUS_PAUSED:
                return STORED_PAUSED;
            case STATUS_SUCCESSFUL:
                return STORED_SUCCESS;
            default:
                return STORED_FAILED;
        }
    }

    Cursor queryRecord(int downloadId) {
        return resolver.query(ContentUris.withAppendedId(baseUri, downloadId), null, null, null, null);
    }

    /**
     * Moves a pending record to running. False when it was paused, deleted or replaced meanwhile.
     */
    boolean markRunning(int downloadId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STORED_RUNNING);
        return updateRunning(downloadId, values, STORED_PENDING);
    }

    /**
     * Records what the server answered before the body: the total size (-1 unknown), the type and
     * where the body starts.
     */
    boolean startBody(int downloadId, long totalBytes, String mimeType, long currentBytes) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TOTAL_BYTES, totalBytes);
        values.put(COLUMN_MIME_TYPE, mimeType);
        values.put(COLUMN_CURRENT_BYTES, currentBytes);
        return updateRunning(downloadId, values, STORED_RUNNING);
    }

    /**
     * False when the record is no longer running, which tells the thread to stop.
     */
    boolean updateProgress(int downloadId, long currentBytes) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CURRENT_BYTES, currentBytes);
        return updateRunning(downloadId, values, STORED_RUNNING);
    }

    /**
     * Ends a running download with the given stored status and error code, and posts the change.
     */
    void finish(int downloadId, int status, int errorCode, long currentBytes) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_ERROR_CODE, errorCode);
        values.put(COLUMN_CURRENT_BYTES, currentBytes);
        if (status == STORED_SUCCESS) {
            values.put(COLUMN_TOTAL_BYTES, currentBytes);
        }
        if (updateRunning(downloadId, values, STORED_RUNNING)) {
            postEvent(downloadId);
        }
    }

    private boolean updateRunning(int downloadId, ContentValues values, int storedStatus) {
        return resolver.update(baseUri, values, COLUMN_ID + "=? AND " + COLUMN_STATUS + "=? AND " + NOT_DELETED,
                new String[]{String.valueOf(downloadId), String.valueOf(storedStatus)}) > 0;
    }

    /**
     * Posts the record as it now stands.
     */
    void postEvent(int downloadId) {
        Cursor cursor = queryRecord(downloadId);
        try {
            if (cursor.moveToFirst()) {
                EventBus.getDefault().post(new DownloadEvent(downloadId,
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GAME_ID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TOTAL_BYTES)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CURRENT_BYTES)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCAL_PATH)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ERROR_CODE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FLAGS))));
            }
        } finally {
            cursor.close();
        }
    }
}
