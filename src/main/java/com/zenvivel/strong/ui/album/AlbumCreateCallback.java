/*
 * Passed to callApi by CreateAlbumActivity; each handler calls the SignedRequest handler first,
 * then a success toasts and finishes the activity, and a failure toasts the server's message and
 * leaves the screen open for another try.
 */
package com.zenvivel.strong.ui.album;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.AlbumCreate;
import com.zenvivel.strong.util.CommonUtils;

/**
 * A created album closes the create screen.
 */
class AlbumCreateCallback extends SignedRequest<AlbumCreate> {
    final CreateAlbumActivity activity;

    AlbumCreateCallback(CreateAlbumActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AlbumCreate response) {
        super.onSuccess(response);
        CommonUtils.showToast(activity, "创建成功");
        activity.finish();
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        CommonUtils.showToast(activity, message);
    }
}
