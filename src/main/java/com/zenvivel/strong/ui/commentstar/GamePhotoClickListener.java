/*
 * Click listener for one thumbnail. It packs the whole set's URLs, the tapped index, the master
 * flag, the set id and the game id into a PhotoViewActivity intent.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.GamePhoto;
import com.zenvivel.strong.ui.square.PhotoViewActivity;

/**
 * Opens a game's photo set in the viewer at the tapped photo. Masters may delete photos there;
 * the changed set comes back with request code 22.
 */
class GamePhotoClickListener implements View.OnClickListener {
    final GamePhotoAdapter adapter;
    final GamePhoto.GamePhotoDataPhotosItem item;
    final int index;

    GamePhotoClickListener(GamePhotoAdapter adapter, GamePhoto.GamePhotoDataPhotosItem item, int index) {
        this.adapter = adapter;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, item.photos);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, index);
        // isMaster is read at click time, so the viewer gets the activity's current value.
        intent.putExtra(PhotoViewActivity.EXTRA_IS_MASTER, adapter.activity.isMaster);
        intent.putExtra(PhotoViewActivity.EXTRA_GAME_PHOTOS_ID, item.getId_());
        intent.putExtra(PhotoViewActivity.EXTRA_GAME_ID, adapter.activity.gameId);
        // The activity starts the viewer for a result, so the reply with code 22 is delivered to
        // GamePhotosActivity.
        adapter.activity.startActivityForResult(intent, 22);
    }
}
