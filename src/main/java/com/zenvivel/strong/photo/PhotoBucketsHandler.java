package com.zenvivel.strong.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.a.a_2;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.lib.photo.Bucket;
import com.android.lib.photo.BucketListView;
import com.android.lib.photo.PhotoBucketsActivity;
import com.android.lib.util.UiUtils;
import com.zenvivel.strong.R;

import java.util.ArrayList;

/**
 * Builds the bucket grid in code and passes taps to the hosting activity. attach must run before
 * showBuckets, because the adapter is only created there.
 */
public class PhotoBucketsHandler implements AdapterView.OnItemClickListener,
		BucketListView {

	Activity activity;
	BucketAdapter adapter;

	@Override
	public void attach(Activity activity) {
		this.activity = activity;

		final GridView gridView = new GridView(activity);
		final int padding = UiUtils.dipToPx(5, activity);
		gridView.setPadding(padding, padding, padding, padding);
		gridView.setId(R.id.bucket_gv);
		gridView.setNumColumns(4);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(UiUtils.dipToPx(10, activity));
		gridView.setHorizontalSpacing(UiUtils.dipToPx(10, activity));
		// A transparent selector hides the default press highlight on the cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		activity.setContentView(gridView);

		adapter = new BucketAdapter(this);
		gridView.setAdapter(adapter);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setActionBar(a_2 actionBar) {
		actionBar.b(false);
		actionBar.a(false);
		actionBar.a(activity.getResources().getDrawable(R.drawable.topbar_bg));
		actionBar.a("照片");
		actionBar.c(true);
	}

	@Override
	public void showBuckets(ArrayList<Bucket> buckets) {
		adapter.setData(buckets);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap is ignored when the host is not a PhotoBucketsActivity.
		if (activity instanceof PhotoBucketsActivity) {
			PhotoBucketsActivity pic = (PhotoBucketsActivity) activity;
			pic.onBucketClick(parent, view, position, id);
		}
	}

}
