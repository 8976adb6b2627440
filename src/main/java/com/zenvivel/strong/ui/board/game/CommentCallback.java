/*
 * Handles the comment/create response for LoadState.createComment. Both onSuccess overloads cast
 * the payload to CommentCreate and pass it to applyComment, and onFail passes the status code and
 * message to LoadState.onCommentFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentCreate;

class CommentCallback extends SignedRequest {
    final LoadState loadState;

    CommentCallback(LoadState loadState, Context context) {
        super(context);
        this.loadState = loadState;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyComment((CommentCreate) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyComment((CommentCreate) data);
    }

    public void applyComment(CommentCreate comment) {
        super.onSuccess(comment);

        loadState.onCommentCreated(comment);
        // result_comment is always 1. setResult replaces any earlier result, so a later gem or top
        // action would replace this one.
        loadState.setResult(Activity.RESULT_OK, loadState.buildResult("result_comment", 1));
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onCommentFail(statusCode, error);
    }
}
