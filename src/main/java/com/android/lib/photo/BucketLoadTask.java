/*
 * Loads the image buckets on a background thread and passes the list to the owning activity's
 * bucket view on the UI thread. doInBackground queries the media store through MediaQuery, and
 * onPostExecute forwards the result. The owner's bucketView must therefore be set before the task
 * is executed.
 */
package com.android.lib.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

public class BucketLoadTask extends AsyncTask<String, Void, ArrayList<Bucket>> {
    final PhotoBucketsActivity owner;
    private Context context;

    public BucketLoadTask(final PhotoBucketsActivity owner, final Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected ArrayList<Bucket> doInBackground(final String... params) {
        return loadBuckets(params);
    }

    @Override
    protected void onPostExecute(final ArrayList<Bucket> buckets) {
        onBucketsLoaded(buckets);
    }

    protected ArrayList<Bucket> loadBuckets(final String... array) {
        ArrayList<Bucket> buildBuckets = null;
        final Cursor query = MediaQuery.queryImages(this.context, MediaQuery.imageUri);
        // A null cursor leaves the result null, and that null is passed on to showBuckets
        // unchanged.
        if (query != null) {
            buildBuckets = MediaQuery.buildBuckets(query);
            query.close();
        }
        return buildBuckets;
    }

    protected void onBucketsLoaded(final ArrayList<Bucket> buckets) {
        super.onPostExecute(buckets);
        this.owner.bucketView.showBuckets(buckets);
    }
}
