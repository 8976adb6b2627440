/*
 * Opens PhotoViewActivity in list mode when a thumbnail in a comment row's photo strip is tapped,
 * starting at the tapped index over that comment's photo URLs.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.ui.square.PhotoViewActivity;

import java.util.ArrayList;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    final CommentStarHolder holder;
    /**
     * The comment's photo list, captured at bind time and sent as the viewer's URL list.
     */
    final ArrayList photos;

    PhotoItemClickListener2(CommentStarHolder holder, ArrayList photos) {
        this.holder = holder;
        this.photos = photos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(holder.context, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, photos);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, position);
        // false marks the entries as remote URLs, unlike the local paths sent by
        // CommentPhotoClickListener.
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_LOCAL, false);
        // Started from the holder's context with no result expected.
        holder.context.startActivity(intent);
    }
}
