/*
 * Builds the photo bucket picker screen on a host activity. attach creates a four-column grid and
 * its BucketAdapter, showBuckets refills that adapter, and item clicks are handed back to the
 * activity. attach must run before setActionBar or showBuckets, since both read fields it sets.
 */
package com.zenvivel.strong.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.lib.photo.Bucket;
import com.android.lib.photo.BucketListView;
import com.android.lib.photo.PhotoBucketsActivity;
import com.android.lib.util.DeviceUtils;
import com.zenvivel.strong.R;

import java.util.ArrayList;

public class PhotoBucketsHandler implements AdapterView.OnItemClickListener,
		BucketListView {

	Activity activity;
	BucketAdapter adapter;

	@Override
	public void attach(Activity activity) {
		this.activity = activity;

		final GridView gridView = new GridView(activity);
		// The 5 dp padding and the 10 dp spacing below are converted to pixels for the current
		// screen density.
		final int padding = DeviceUtils.dpToPx(5, activity.getResources());
		gridView.setPadding(padding, padding, padding, padding);
		gridView.setId(R.id.bucket_gv);
		gridView.setNumColumns(4);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(DeviceUtils.dpToPx(10, activity.getResources()));
		gridView.setHorizontalSpacing(DeviceUtils.dpToPx(10, activity.getResources()));
		// A transparent selector hides the default pressed highlight on cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		activity.setContentView(gridView);

		adapter = new BucketAdapter(this);
		gridView.setAdapter(adapter);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.topbar_bg));
		actionBar.setTitle("照片");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void showBuckets(ArrayList<Bucket> buckets) {
		// Clearing first makes this a replacement rather than an append; a null list leaves the
		// grid empty.
		adapter.clear();
		if (buckets != null)
			adapter.addAll(buckets);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored on hosts that are not a PhotoBucketsActivity.
		if (activity instanceof PhotoBucketsActivity) {
			PhotoBucketsActivity pic = (PhotoBucketsActivity) activity;
			pic.onBucketClick(parent, view, position, id);
		}
	}

}
