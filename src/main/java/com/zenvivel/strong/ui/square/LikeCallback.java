/*
 * Sends the like request without overriding any result handling, so success and failure go to
 * SignedRequest's own handling. likePhoto has already updated the screen before this request is
 * sent.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoLike;

class LikeCallback extends SignedRequest<PhotoLike> {
    final PhotoDetailFragment fragment;
    LikeCallback(PhotoDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
