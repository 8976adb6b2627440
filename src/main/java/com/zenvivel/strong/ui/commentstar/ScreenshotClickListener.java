/*
 * When a screenshot thumbnail is tapped, opens the full photo viewer in list mode with every
 * screenshot URL and the tapped position as the starting index.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.model.Common.GameDetail;
import com.zenvivel.strong.ui.square.PhotoViewActivity;

class ScreenshotClickListener implements AdapterView.OnItemClickListener {
    final CommentStarController owner;
    final GameDetail detail;

    ScreenshotClickListener(CommentStarController owner, GameDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.activity, PhotoViewActivity.class);

        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, detail.getScreenshots());
        // The position matches the URL list because the strip's adapter is filled from the same
        // getScreenshots list; tapping the third thumbnail opens the viewer at index 2.
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, position);

        owner.activity.startActivity(intent);
    }
}
