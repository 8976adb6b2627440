/*
 * Handles the server reply to a delete request. On success it toasts and sets an OK result with
 * the post resid and result_delete 1. With closeOnDelete set, it finishes the activity. Otherwise
 * it also returns the item resid and removes the first adapter row with that resid. Failures toast
 * the server message.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.util.CommonUtils;

class DeleteCallback extends SignedRequest {
    final String itemResid;
    final boolean closeOnDelete;
    final TaxonomyCommentsActivity activity;

    DeleteCallback(TaxonomyCommentsActivity activity, Context context, boolean closePost, String itemResid) {
        super(context);
        this.activity = activity;
        this.closeOnDelete = closePost;
        this.itemResid = itemResid;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onDeleted((PostDelete) result);
    }

    @Override
    public void onSuccess(Object result) {
        onDeleted((PostDelete) result);
    }

    public void onDeleted(PostDelete postDelete) {
        super.onSuccess(postDelete);
        CommonUtils.showToast(activity, "删除成功！");
        Intent intent = new Intent();
        intent.putExtra("result_resid", activity.resid);
        // When the activity closes, only the post resid and the delete flag go back; otherwise the
        // caller also learns which item was removed.
        if (!closeOnDelete)
            intent.putExtra("result_item_resid", itemResid);
        intent.putExtra("result_delete", 1);
        activity.setResult(Activity.RESULT_OK, intent);
        if (!closeOnDelete) {
            // Removes only the first item whose resid matches; if none matches, the list is left
            // unchanged.
            for (int i = 0; i < activity.commentAdapter.getCount(); i++) {
                if (((Common.Content) activity.commentAdapter.getItem(i)).getResid().equals(itemResid)) {
                    activity.commentAdapter.removeAt(i);
                    break;
                }
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
