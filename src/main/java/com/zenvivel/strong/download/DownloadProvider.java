/*
 * Stores download records in an SQLite table and exposes them through the ContentProvider
 * interface. Every query, update and delete passes the uri through whereOf and argsOf, which
 * narrow a record uri to its id by appending a _id condition and the id as the last argument. A
 * successful insert, or an update or delete that changes rows, notifies the table uri, and query
 * registers each cursor on that same uri, so every open cursor hears of each change. openFile
 * looks up the record's local_path and opens it read-only. DatabaseHelper drops and rebuilds its
 * one table when the schema version changes.
 */
package com.zenvivel.strong.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Keeps the download records in a table of their own and serves their files. The authority is the
 * app's package name followed by ".downloads"; content://authority/downloads names the table and
 * content://authority/downloads/id one record, whose file openFile opens for reading.
 */
public class DownloadProvider extends ContentProvider {

    static final String TABLE = "downloads";

    private DatabaseHelper helper;

    static Uri contentUri(String packageName) {
        return Uri.parse("content://" + packageName + ".downloads/" + TABLE);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database file is opened on the first read or write.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // whereOf and argsOf add the id condition for a record uri, so querying .../downloads/5
        // reads only row 5.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, whereOf(uri, selection), argsOf(uri, selectionArgs),
                null, null, sortOrder);
        // Every change to the table notifies the table's uri, so each cursor hears of all of them.
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(uri));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (!hasId(uri)) {
            // Table uris get a directory type named after the authority; record uris report the
            // stored mimetype column, or null when the row is missing.
            return "vnd.android.cursor.dir/" + uri.getAuthority() + "." + TABLE;
        }
        Cursor cursor = query(uri, new String[]{DownloadManager.COLUMN_MIME_TYPE}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure; null then tells DownloadManager.addDownload
        // not to post an event or start a thread.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        // The new row's uri is built on the table uri even when the caller passed a record uri,
        // for example .../downloads/7 for id 7.
        return ContentUris.withAppendedId(tableUri(uri), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, whereOf(uri, selection), argsOf(uri, selectionArgs));
        // No notification when nothing matched, so cursors do not requery after a delete that
        // changed nothing.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // DownloadManager relies on this count: a conditional update that matches no row returns
        // 0, which updateRunning reads as the record having been paused, deleted or replaced.
        int count = helper.getWritableDatabase().update(TABLE, values, whereOf(uri, selection), argsOf(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only a record uri names a file; the table uri has no single path to open.
        if (!hasId(uri)) {
            throw new FileNotFoundException("no download named by " + uri);
        }
        String path = null;
        Cursor cursor = query(uri, new String[]{DownloadManager.COLUMN_LOCAL_PATH}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        // A missing row and an empty local_path both end here.
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("no file for " + uri);
        }
        // The files are only handed out to be read, by this app or an app it granted the uri to.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private void notifyChange(Uri uri) {
        // The table uri is notified whatever uri changed, matching the uri that query registers
        // its cursors on.
        getContext().getContentResolver().notifyChange(tableUri(uri), null);
    }

    private static boolean hasId(Uri uri) {
        // Path segments are [downloads] for the table and [downloads, id] for a record, so more
        // than one segment means an id is present.
        return uri.getPathSegments().size() > 1;
    }

    private static Uri tableUri(Uri uri) {
        // Rebuilds scheme and authority with only the table segment, dropping any id.
        return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).appendPath(TABLE).build();
    }

    /**
     * A record's uri adds its id to the caller's selection.
     */
    private static String whereOf(Uri uri, String selection) {
        if (!hasId(uri)) {
            return selection;
        }
        String byId = DownloadManager.COLUMN_ID + "=?";
        // The caller's selection is wrapped in parentheses so that an OR inside it stays under the
        // id condition: "a OR b" becomes "(a OR b) AND _id=?".
        return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] argsOf(Uri uri, String[] selectionArgs) {
        if (!hasId(uri)) {
            return selectionArgs;
        }
        // The id becomes the last argument, matching the trailing ? that whereOf appends; with
        // args [x] and uri .../downloads/7 the result is [x, 7].
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, count);
        }
        args[count] = uri.getPathSegments().get(1);
        return args;
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The database file is downloads.db at schema version 1; raising the version runs
            // onUpgrade.
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // total_bytes defaults to -1 so that a fresh row reads as unknown size, while
            // error_code, current_bytes, flags and checked start at 0.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + DownloadManager.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DownloadManager.COLUMN_GAME_ID + " INTEGER, "
                    + DownloadManager.COLUMN_URI + " TEXT, "
                    + DownloadManager.COLUMN_LOCAL_PATH + " TEXT, "
                    + DownloadManager.COLUMN_FILE_SIZE + " TEXT, "
                    + DownloadManager.COLUMN_VERSION + " TEXT, "
                    + DownloadManager.COLUMN_GUID + " TEXT, "
                    + DownloadManager.COLUMN_MIME_TYPE + " TEXT, "
                    + DownloadManager.COLUMN_STATUS + " INTEGER, "
                    + DownloadManager.COLUMN_ERROR_CODE + " INTEGER DEFAULT 0, "
                    + DownloadManager.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                    + DownloadManager.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                    + DownloadManager.COLUMN_FLAGS + " INTEGER DEFAULT 0, "
                    + DownloadManager.COLUMN_CHECKED + " INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The records only mirror files on the device, so an older table is started afresh.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
