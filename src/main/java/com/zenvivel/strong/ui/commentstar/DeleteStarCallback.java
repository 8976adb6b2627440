/*
 * Handles the reply to a delete request. Both onSuccess overloads cast the reply to GameDeletestar
 * and run handleDelete, which confirms with a toast and removes the row at the index captured when
 * deletion began. It then refreshes the list's empty state, so the empty view appears once the
 * last row is gone. On failure, a toast shows the message passed to onFail.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameDeletestar;
import com.zenvivel.strong.util.CommonUtils;

class DeleteStarCallback extends SignedRequest {
    final CommentStarController owner;
    final int position;

    DeleteStarCallback(CommentStarController owner, Context context, int position) {
        super(context);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleDelete((GameDeletestar)response);
    }

    @Override
    public void onSuccess(Object o) {
        handleDelete((GameDeletestar)o);
    }

    public void handleDelete(GameDeletestar response) {
        super.onSuccess(response);
        CommonUtils.showToast(owner.activity, "删除成功。", 1);
        owner.adapter.removeAt(position);
        owner.hotCommentList.refreshEmptyState();
    }

    @Override
    public void onFail(Exception error, int type, String message) {
        super.onFail(error, type, message);
        CommonUtils.showToast(owner.activity, message);
    }
}
