/*
 * View contract that, once attached to an activity, displays a list of loaded buckets.
 */
package com.android.lib.photo;

import java.util.ArrayList;

public interface BucketListView extends ActivityView {
    void showBuckets(ArrayList<Bucket> list);
}
