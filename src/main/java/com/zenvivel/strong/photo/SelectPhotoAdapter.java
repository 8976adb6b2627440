/*
 * Cursor adapter over device images that binds each grid cell to a square thumbnail and a tick
 * icon. It takes the thumbnail size, bitmap cache and host activity from its
 * PhotoMultiSelectHandler. Selection state is read from the activity on every bind, so rebinding
 * keeps the ticks in step.
 */
package com.zenvivel.strong.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.photo.PhotoMultiSelectActivity;
import com.zenvivel.strong.R;

class SelectPhotoAdapter extends ResourceCursorAdapter {

	final PhotoMultiSelectHandler owner;

	public SelectPhotoAdapter(PhotoMultiSelectHandler owner, Context context,
			Cursor c) {
		// Flags 0 give no auto-requery; new cursors arrive only through swapCursor.
		super(context, R.layout.select_photo_item, c, 0);
		this.owner = owner;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		ImageView thumb = (ImageView) view
				.findViewById(R.id.photo_list_imageView);
		ImageView check = (ImageView) view.findViewById(R.id.photo_selector);

		int id = cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
		String path = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

		// The params are changed in place to a square of owner.thumbSize; if there are none, the
		// layout's own size stays.
		ViewGroup.LayoutParams params = thumb.getLayoutParams();
		if (params != null) {
			params.width = owner.thumbSize;
			params.height = owner.thumbSize;
		}

		// Load via cache
		Bitmap loadedImage = owner.loaderHelper.getBitmap(path);
		// On a miss the cell is cleared first so a recycled view does not show its previous image,
		// then the mini thumbnail is loaded on this thread and cached by path.
		if (loadedImage == null) {
			ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
			thumb.setImageDrawable(drawable);
			loadedImage = MediaStore.Images.Thumbnails.getThumbnail(
					owner.activity.getContentResolver(), id,
					MediaStore.Images.Thumbnails.MINI_KIND, null);
			owner.loaderHelper.putBitmap(path, loadedImage);
		}
		thumb.setImageBitmap(loadedImage);

		if ((((PhotoMultiSelectActivity) owner.activity))
				.isSelected(path)) {
			check.setImageResource(R.drawable.com_check_on2);
		} else {
			check.setImageResource(R.drawable.com_check_off2);
		}
	}

}
