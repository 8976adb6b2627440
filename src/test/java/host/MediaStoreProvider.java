/*
 * Answers queries on the public Pictures directory as a content provider. files() lists the folder
 * oldest first, by modification time then name, and a picture's id is its 1-based place in that
 * list. uriOf and pathOf convert between file and content URI by that place, so they agree only
 * while the folder is unchanged. query walks the list backwards for newest-first rows and can
 * narrow them to one id or one bucket. insert throws, and delete and update change nothing.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The phone's media store (authority "media"), the host's part: the pictures in external storage's
 * Pictures folder, newest first, with the columns a picture picker and a crop app read.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * The projection used when query gets null. Any column not named in its switch, such as
     * mini_thumb_magic, is filled with 0.
     */
    private static final String[] COLUMNS = { "_id", "mini_thumb_magic", "_data", "bucket_display_name", "bucket_id", "date_added" };

    public static File pictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** The pictures in the order they came: a picture's id is its place in this list, from 1. */
    private static List<File> files() {
        // listFiles returns null when the folder can't be listed, which is treated as no pictures.
        File[] found = pictures().listFiles(File::isFile);
        List<File> files = new ArrayList<File>(Arrays.asList(found == null ? new File[0] : found));
        // The name breaks ties between equal timestamps, so ids stay stable across calls.
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return files;
    }

    public static Uri uriOf(File file) {
        // A file not in the folder gives indexOf -1, and so id 0, which pathOf cannot resolve.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files().indexOf(file) + 1);
    }

    public static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Ids outside 1 to the picture count throw IndexOutOfBoundsException.
        return files().get((int) ContentUris.parseId(uri) - 1).getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = files();
        // A numeric last segment marks a single-picture URI; for .../media/3 only files.get(2) is
        // returned.
        String only = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
        for (int i = files.size() - 1; i >= 0; i--) {
            File file = files.get(i);
            // Every file in the folder shares its parent's path hash as bucket id, and a
            // "bucket_id=?" selection compares it as a string.
            long bucket = file.getParent().hashCode();
            if ((only != null && !only.equals(String.valueOf(i + 1)))
                    || ("bucket_id=?".equals(selection) && !selectionArgs[0].equals(String.valueOf(bucket)))) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case "_id": row[c] = i + 1; break;
                    case "_data": row[c] = file.getPath(); break;
                    case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                    case "bucket_id": row[c] = bucket; break;
                    // The store counts date_added in seconds, while lastModified gives
                    // milliseconds.
                    case "date_added": row[c] = file.lastModified() / 1000; break;
                    default: row[c] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
