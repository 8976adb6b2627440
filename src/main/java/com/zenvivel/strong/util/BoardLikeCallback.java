/*
 * Callback for board/like requests: onSuccess goes through handleSuccess to the base SignedRequest
 * handling, and onFail delegates straight to it, so the result gets no extra handling.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardLike;

final class BoardLikeCallback extends SignedRequest<BoardLike> {

    BoardLikeCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(BoardLike object) {
        handleSuccess(object);
    }

    public void handleSuccess(BoardLike object) {
        super.onSuccess(object);
    }

    @Override
    public void onFail(Exception ex, int errcode, String message) {
        super.onFail(ex, errcode, message);
    }
}
