/*
 * A SignedRequest that yields a BoardLike and keeps a reference to the HDLikeView passed to it.
 */
package com.zenvivel.strong.widget;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardLike;

class BoardLikeTask extends SignedRequest<BoardLike> {

    final HDLikeView likeView;

    BoardLikeTask(HDLikeView lv, Context ctx) {
        super(ctx);
        likeView = lv;
    }
}
