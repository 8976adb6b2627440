/*
 * On success it reloads through the activity's onRefresh rather than moving rows locally, so the
 * list shows the order the server kept; on failure the list is left as it was and the message is
 * toasted.
 */
package com.zenvivel.strong.ui.album;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.AlbumOrder;
import com.zenvivel.strong.util.CommonUtils;

/**
 * After an album moved, the list is loaded again in its new order.
 */
class AlbumOrderCallback extends SignedRequest<AlbumOrder> {
    final UserAlbumListActivity activity;

    AlbumOrderCallback(UserAlbumListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AlbumOrder response) {
        super.onSuccess(response);
        activity.onRefresh();
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        CommonUtils.showToast(activity, message);
    }
}
