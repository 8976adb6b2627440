package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

import java.util.ArrayList;

/**
 * Opens the full-screen photo viewer at the tapped photo. The listener holds the comment's URL
 * list and sends all of it, so the viewer can page through every photo of that comment.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
  final CommentItemBinder owner;
  final ArrayList photos;

  PhotoItemClickListener(final CommentItemBinder owner, final ArrayList photos) {
    this.owner = owner;
    this.photos = photos;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos,
      long arg3) {
    Intent intent = new Intent(owner.context, PhotoViewActivity.class);
    // Tells the viewer it is getting a list of URLs, not a single photo.
    intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
    intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, photos);
    // pos is the tapped cell's index in the strip, so it matches the same index in photos.
    intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, pos);
    // Marks the URLs as remote, not local files.
    intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_LOCAL, false);
    owner.context.startActivity(intent);
  }
}
