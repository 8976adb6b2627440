/*
 * Opens PhotoViewActivity in list mode over the owner controller's selectedPics when an item is
 * tapped, starting at the tapped position.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

class CommentPhotoClickListener implements AdapterView.OnItemClickListener {
    final PicPickerController owner;

    CommentPhotoClickListener(PicPickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.context, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, owner.selectedPics);
        // Marks the entries as local file paths; PhotoItemClickListener2 passes false for remote
        // comment photos.
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_LOCAL, true);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, position);
        // Started for a result through the owner's activity, so that activity's result callback
        // receives the viewer's outcome under request code 11.
        owner.activity.startActivityForResult(intent,11);
    }
}
