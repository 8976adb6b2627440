/*
 * Click listener for one image of the vertical photo list built by PhotoListBuilder; it opens
 * PhotoViewActivity in list mode with every URL and this image's index, using the PostItemView
 * context reached through the builder.
 */
package com.zenvivel.strong.ui.post;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {
	final List images;
	final int index;
    final PhotoListBuilder builder;
	PhotoClickListener(PhotoListBuilder builder, List images, int index) {
		this.builder = builder;
        this.images = images;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.builder.postItemView.context, PhotoViewActivity.class);
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
		// The cast requires images to be an ArrayList at runtime.
		intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, (ArrayList) images);
		intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX,index);
		this.builder.postItemView.context.startActivity(intent);
	}
}
