/*
 * Drives the multi-select photo grid. attach inflates the layout, sizes thumbnails and installs a
 * SelectPhotoAdapter with no cursor, and the loader callbacks then swap image cursors in and out.
 * A tap reads the image path from the tapped row, asks the activity to toggle it and flips that
 * cell's tick; selection state lives in the activity, not here. SelectPhotoAdapter reads
 * thumbSize, loaderHelper and activity from this handler when it binds cells.
 */
package com.zenvivel.strong.photo;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.BitmapMemoryCache;
import com.android.lib.photo.PhotoMultiSelectActivity;
import com.android.lib.photo.PhotoSelectView;
import com.android.lib.photo.SelectResult;
import com.android.lib.util.DeviceUtils;
import com.zenvivel.strong.R;

/**
 * A grid of device images with a tick on each cell. The host activity must be both an AppCompatActivity and a
 * PhotoMultiSelectActivity, or the casts throw ClassCastException.
 */
public class PhotoMultiSelectHandler implements AdapterView.OnItemClickListener,
		PhotoSelectView {

	Activity activity;
	BitmapMemoryCache loaderHelper;
	TextView tipView;
	SelectPhotoAdapter adapter;
	int thumbSize;

	@Override
	public void attach(Activity activity) {
		this.activity = activity;
		activity.setContentView(R.layout.photomultiselect);
		loaderHelper = BitmapMemoryCache.getInstance(((AppCompatActivity) activity)
				.getSupportFragmentManager());

		// Computed only once per handler: three columns share the screen width less 18 dp. For
		// example, a 1080 px wide screen where 18 dp is 54 px gives (1080 - 54) / 3 = 342 px.
		if (thumbSize == 0) {
			Resources r = activity.getResources();
			int screenWidth = r.getDisplayMetrics().widthPixels;
			thumbSize = (screenWidth - DeviceUtils.dpToPx(18, r)) / 3;
		}

		GridView gridView = (GridView) activity
				.findViewById(R.id.photo_upload_list);
		tipView = (TextView) activity.findViewById(R.id.upload_photos_tip);

		adapter = new SelectPhotoAdapter(this, activity, null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.topbar_bg));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	@Override
	public void updateCount(int all, int remaining) {
		// Skipped when attach has not run yet.
		if (tipView != null) {
			tipView.setText("已选择" + all + "张，还可选择" + remaining + "张");
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor here stops the adapter from reading a cursor the loader is about to
		// release.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		String path = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		ImageView check = (ImageView) view.findViewById(R.id.photo_selector);
		SelectResult result = ((PhotoMultiSelectActivity) activity)
				.toggleSelection(path);
		// HAS shows the empty tick and NONE the filled one; any other result leaves the icon
		// unchanged.
		if (result == SelectResult.HAS) {
			check.setImageResource(R.drawable.com_check_off2);
		} else if (result == SelectResult.NONE) {
			check.setImageResource(R.drawable.com_check_on2);
		}
	}

}
