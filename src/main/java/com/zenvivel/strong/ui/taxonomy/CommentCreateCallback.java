/*
 * Handles the server reply to a new-comment request on the post identified by resid. Both
 * onSuccess overloads cast the result to CommentCreate and route it through onCommentCreated. That
 * method changes the activity's adapter, empty state, reply target and input bar, then sets the
 * activity's result. A failure shows the server message as a toast.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;

class CommentCreateCallback extends SignedRequest {
    final String resid;
    final TaxonomyCommentsActivity activity;

    CommentCreateCallback(TaxonomyCommentsActivity activity, Context context, String resid) {
        super(context);
        this.activity = activity;
        this.resid = resid;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onCommentCreated((CommentCreate) result);
    }

    @Override
    public void onSuccess(Object result) {
        onCommentCreated((CommentCreate) result);
    }

    /**
     * Puts the new comment at the top (the empty text goes), clears the reply target and input, and
     * returns the comment to the caller.
     */
    public void onCommentCreated(CommentCreate comment) {
        // The response reaches the base request class before any of the activity's state is
        // changed.
        super.onSuccess(comment);
        Common.CommentContent content = comment.getData();
        activity.commentAdapter.insert(0, content);
        activity.listHelper.updateEmptyState();

        activity.resetReply();
        activity.inputBar.clearInput();

        Intent intent = new Intent();
        intent.putExtra("result_resid", resid);
        // The caller gets back the post resid and the whole new comment serialized to JSON with
        // Gson as a string extra.
        intent.putExtra("result_comment", new com.google.gson.Gson().toJson(content));
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
