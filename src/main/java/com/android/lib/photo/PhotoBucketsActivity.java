/*
 * Shows the list of image buckets and forwards the chosen bucket to the multi-select screen.
 * onCreate takes the bucket view from AppConfig, attaches it, and starts BucketLoadTask to fill
 * it. onBucketClick launches PhotoMultiSelectActivity under request code 15, passing along this
 * screen's own extras. When that screen returns OK, the selected paths are handed back to this
 * screen's caller and this screen finishes.
 */
package com.android.lib.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.lib.base.AppConfig;
import com.android.lib.base.BaseActivity;

import java.util.ArrayList;

public class PhotoBucketsActivity extends BaseActivity {
    /**
     * Package-visible so that BucketLoadTask can deliver its results here; it is assigned in
     * onCreate before the task starts.
     */
    BucketListView bucketView;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        bucketView = AppConfig.getInstance().getPhotoPicker().getBucketView();
        bucketView.attach(this);
        bucketView.setActionBar(getSupportActionBar());
        new BucketLoadTask(this, this).execute();
    }

    public void onBucketClick(final AdapterView<?> listview, final View v, final int position, final long id) {
        Bucket bucket = (Bucket) listview.getAdapter().getItem(position);
        if (bucket != null) {
            Intent intent = new Intent(this, PhotoMultiSelectActivity.class);
            intent.putExtra("bucket_id", bucket.bucketId);
            Intent intent2 = this.getIntent();
            if (intent2 != null) {
                Bundle extras = intent2.getExtras();
                if (extras != null) {
                    // Copying the caller's extras passes photo_max_number and any photo_lists
                    // preselection on to the selection screen.
                    intent.putExtras(extras);
                }
            }
            this.startActivityForResult(intent, 15);
        }
    }

    @Override
    protected void onActivityResultImpl(final int n, final int n2, final Intent intent) {
        switch (n) {
            case 15: {
                // -1 is RESULT_OK; a cancelled selection leaves this screen open so another bucket
                // can be chosen.
                if (n2 == -1) {
                    final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("photo_lists");
                    final Intent intent2 = new Intent();
                    intent2.putStringArrayListExtra("photo_lists", stringArrayListExtra);
                    this.setResult(-1, intent2);
                    this.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
