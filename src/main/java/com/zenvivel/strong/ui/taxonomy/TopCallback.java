/*
 * Handles the server reply to pinning or unpinning a topic, with isTop holding the requested
 * state. Both onSuccess overloads cast the reply and call handleTop. handleTop stores the state on
 * the activity, rebuilds its menu, shows one of two toasts and sets the header tag's top badge. A
 * failure shows the server's message as a toast.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardTop;
import com.zenvivel.strong.util.CommonUtils;

class TopCallback extends SignedRequest {
    final TaxonomyCommentsActivity owner;
    final boolean isTop;

    TopCallback(TaxonomyCommentsActivity activity, Context context, boolean isTop) {
        super(context);
        this.owner = activity;
        this.isTop = isTop;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleTop((BoardTop)response);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleTop((BoardTop)response);
    }

    public void handleTop(BoardTop top) {
        super.onSuccess(top);
        // Stored first so that the toast and the badge below read the new state.
        this.owner.pinned = this.isTop;
        this.owner.refreshMenu();
        CommonUtils.showToast(this.owner, this.owner.pinned?"置顶成功！":"取消置顶！");
        this.owner.postHeader.getTagView().setTopVisible(this.owner.pinned);
    }

    @Override
    public void onFail(Exception error, int code, String message) {
        super.onFail(error, code, message);
        CommonUtils.showToast(this.owner, message);
    }
}
