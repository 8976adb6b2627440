/*
 * Item click listener for the horizontal photo strip; it opens PhotoViewActivity in list mode over
 * the same URL list that showPhotos loaded into the adapter.
 */
package com.zenvivel.strong.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener{
    final PostItemView postItemView;
	final ArrayList images;

    PhotoItemClickListener(PostItemView postItemView, ArrayList images) {
        this.postItemView = postItemView;
        this.images = images;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.postItemView.context, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, images);
        // The strip position doubles as the photo index because the adapter holds these URLs in
        // the same order.
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, position);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_LOCAL, false);
        this.postItemView.context.startActivity(intent);
    }
}
