/*
 * Inflates one grid cell for a photo bucket and fills it with the bucket's name and a small
 * thumbnail of its cover image, loaded through the owner's activity.
 */
package com.zenvivel.strong.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.android.lib.photo.Bucket;
import com.zenvivel.strong.R;

/**
 * Holds the views of one bucket cell. createView must run before bindItem, because bindItem writes
 * into the fields that createView sets.
 */
class BucketViewHolder implements AdapterHelper<Bucket> {

	final PhotoBucketsHandler owner;
	ImageView thumbView;
	TextView titleView;

	BucketViewHolder(PhotoBucketsHandler owner) {
		this.owner = owner;
	}

	@Override
	public View createView(int viewType) {
		final View view = LayoutInflater.from(owner.activity).inflate(
				R.layout.photo_buckets_item, null, false);
		thumbView = (ImageView) view.findViewById(R.id.bucket_tn);
		titleView = (TextView) view.findViewById(R.id.bucket_name);
		return view;
	}

	@Override
	public void bindItem(Bucket data, int position, int viewType) {

		titleView.setText(data.name);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		// The cover URI's last segment is parsed as the media image id, so a non-numeric segment
		// throws NumberFormatException; inSampleSize 2 asks the decoder for half the width and
		// half the height.
		final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
				owner.activity.getContentResolver(),
				Long.valueOf(data.coverUri.getLastPathSegment()).longValue(),
				MediaStore.Images.Thumbnails.MICRO_KIND, options);
		thumbView.setImageBitmap(bitmap);
	}

}
