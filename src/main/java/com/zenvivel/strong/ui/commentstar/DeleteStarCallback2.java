/*
 * Callback for deleting the comment at a known adapter position. On success it shows a toast,
 * removes that row from the activity's adapter and rechecks the list's empty state. On failure it
 * toasts the server's message.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameDeletestar;
import com.zenvivel.strong.util.CommonUtils;

class DeleteStarCallback2 extends SignedRequest {
    final GameCommentDetailActivity activity;
    /**
     * The adapter index captured when the delete was requested. removeAt uses it unchanged, so the
     * list must not shift before the response arrives.
     */
    final int position;

    DeleteStarCallback2(GameCommentDetailActivity activity, Context activityContext, int position) {
        super(activityContext);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onDeleted((GameDeletestar) response);
    }

    @Override
    public void onSuccess(Object object) {
        onDeleted((GameDeletestar) object);
    }

    public void onDeleted(GameDeletestar gameDeletestar) {
        // Base success handling runs before the list is changed.
        super.onSuccess(gameDeletestar);
        CommonUtils.showToast(activity, "删除成功", Toast.LENGTH_LONG);
        activity.adapter.removeAt(position);
        // Rechecked so that deleting the last row brings up the empty view.
        activity.listFragment.updateEmptyState();
    }

    @Override
    public void onFail(Exception e, int err, String res) {
        super.onFail(e, err, res);
        CommonUtils.showToast(activity, res);
    }
}
