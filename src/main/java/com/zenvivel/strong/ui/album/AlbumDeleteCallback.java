/*
 * Built through the activity's deleteAlbum with the row index found when the dialog was confirmed;
 * on success the item at that index leaves the adapter's list and notifyDataSetChanged redraws it,
 * on failure the list stays as it is and the message is toasted.
 */
package com.zenvivel.strong.ui.album;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.AlbumDelete;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Removes the deleted album's row, at position, once the server has deleted it.
 */
class AlbumDeleteCallback extends SignedRequest<AlbumDelete> {
    final UserAlbumListActivity activity;
    final int position;

    AlbumDeleteCallback(UserAlbumListActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(AlbumDelete response) {
        super.onSuccess(response);
        activity.adapter.getItems().remove(position);
        activity.adapter.notifyDataSetChanged();
        CommonUtils.showToast(activity, "删除成功");
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        CommonUtils.showToast(activity, message);
    }
}
