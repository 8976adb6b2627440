/*
 * Holds the album id instead of a position; onClick looks up the row that currently has the id and
 * passes both to deleteAlbum.
 */
package com.zenvivel.strong.ui.album;

import android.view.View;

import com.zenvivel.strong.model.Common;

/**
 * Confirms the delete dialog: closes it and deletes the album with its row.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final UserAlbumListActivity activity;
    final int albumId;

    DeleteConfirmListener(UserAlbumListActivity activity, int albumId) {
        this.activity = activity;
        this.albumId = albumId;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // If no row has the id any more, nothing is deleted; the first match ends the search.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            Common.Album album = activity.adapter.getItem(i);
            if (album.getId_() == albumId) {
                activity.deleteAlbum(albumId, i);
                break;
            }
        }
    }
}
