/*
 * Opens PhotoViewActivity in single-photo mode with one feed item's photo URL, starting it from
 * the adapter's activity. The item is fixed when the listener is built, which is why
 * PhotoPaperAdapter creates a new listener on each bind.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.PhotoFeedlist;

class PhotoPaperClickListener implements View.OnClickListener {

    final PhotoPaperAdapter adapter;

    final PhotoFeedlist.PhotoFeedlistDataFeedsItem item;

    PhotoPaperClickListener( PhotoPaperAdapter adapter, PhotoFeedlist.PhotoFeedlistDataFeedsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_URL, item.photo);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_SINGLE);
        adapter.activity.startActivity(intent);
    }
}
