/*
 * Click handler for an image tile on VoteDetailsActivity. It opens PhotoViewActivity in list mode
 * with all poll images, starting at the tile's image.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

class VoteImageClickListener implements View.OnClickListener {
	final VoteDetailsActivity activity;
	final View tile;
	VoteImageClickListener(
			VoteDetailsActivity votedetailsactivity,
			View relativelayout) {
		super();
		activity=votedetailsactivity;
		tile=relativelayout;
	}

	@Override
	public void onClick(View view) {
		view.getTag().toString();
		// The start index is the tile tag's position in pollData.getImgs() by equals. A missing
		// match yields -1, which is forwarded as is.
		int i = activity.pollData.getImgs().indexOf(
				tile.getTag());
		Intent intent = new Intent(activity, PhotoViewActivity.class);
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE,
				PhotoViewActivity.TYPE_LIST);
		intent.putStringArrayListExtra(
				PhotoViewActivity.EXTRA_PHOTO_URL_LIST, activity.pollData
						.getImgs());
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, i);
		activity.startActivity(intent);
	}


}
