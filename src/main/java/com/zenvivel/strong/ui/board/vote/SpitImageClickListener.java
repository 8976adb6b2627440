/*
 * Click handler for an image tile on SpitDetailsActivity. It opens PhotoViewActivity in list mode
 * on all of the activity's images, starting at the tile's image.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

/**
 * 图片点击事件
 * 
 */
class SpitImageClickListener implements View.OnClickListener {
	final SpitDetailsActivity activity;
	final RelativeLayout tile;
	SpitImageClickListener(SpitDetailsActivity activity,
			RelativeLayout tile) {
		super();
		this.activity = activity;
		this.tile = tile;
	}

	@Override
	public void onClick(View view) {
		view.getTag().toString();
		// indexOf matches the tile's tag against the image list using equals. A tag not found
		// there gives -1, which is passed on as the start index.
		int i = activity.data.getImgs().indexOf(
				tile.getTag());
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
		intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST,
				activity.data.getImgs());
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, i);
		activity.startActivity(intent);
	}

}
