/*
 * Click handler for an image laid out in a LinearLayout on SpitDetailsActivity. It opens
 * PhotoViewActivity in list mode with all images, starting at the position of the layout's tag.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

class SpitImageLayoutClickListener implements View.OnClickListener {
	final SpitDetailsActivity activity;
	final LinearLayout layout;
	SpitImageLayoutClickListener(SpitDetailsActivity spitdetailsactivity,
			LinearLayout linearlayout) {
		super();
		activity = spitdetailsactivity;

		layout = linearlayout;
	}

	@Override
	public void onClick(View view) {

		view.getTag().toString();
		// The start index is the layout tag's position in data.getImgs(). If the tag matches no
		// entry, -1 is sent unchanged.
		int i = activity.data.getImgs().indexOf(
				layout.getTag());
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
		intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST,
				activity.data.getImgs());
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, i);
		activity.startActivity(intent);
	}
}
