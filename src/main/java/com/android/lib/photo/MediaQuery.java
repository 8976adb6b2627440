/*
 * Queries the external image store and groups its rows into buckets. queryImages returns all image
 * rows, newest first. buildBuckets walks such a cursor and keeps the first row it sees for each
 * bucket id, so each bucket's cover is its newest image.
 */
package com.android.lib.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashSet;

public class MediaQuery {
    public static final String[] projection;
    public static final Uri imageUri;

    static {
        projection = new String[] { "_id", "mini_thumb_magic", "_data", "bucket_display_name", "bucket_id" };
        imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public static Cursor queryImages(final Context context, final Uri uri) {
        // A null projection returns every column, which buildBuckets needs for its bucket and _id
        // lookups.
        return context.getContentResolver().query(uri, null, null, null, "date_added desc");
    }

    public static ArrayList<Bucket> buildBuckets(final Cursor cursor) {
        final ArrayList<Bucket> list = new ArrayList<Bucket>();
        final HashSet<Long> set = new HashSet<Long>();
        final int columnIndex = cursor.getColumnIndex("bucket_id");
        final int columnIndex2 = cursor.getColumnIndex("bucket_display_name");
        while (cursor.moveToNext()) {
            try {
                final Long value = cursor.getLong(columnIndex);
                // HashSet.add returns false for an id already seen, so the later, older rows of
                // that bucket are skipped.
                if (!set.add(value)) {
                    continue;
                }
                final Bucket bucket = new Bucket();
                bucket.bucketId = value;
                bucket.name = cursor.getString(columnIndex2);
                bucket.coverUri = Uri.withAppendedPath(MediaQuery.imageUri, String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
                list.add(bucket);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
}
