/*
 * Handles the server reply to marking or unmarking a topic as "gem", with isGem holding the
 * requested state. Both onSuccess overloads cast the reply and pass it to handleGem. handleGem
 * stores the state on the activity, rebuilds its menu, shows one of two toasts and sets the header
 * tag's gem badge. A failure shows the server's message as a toast.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardGem;
import com.zenvivel.strong.util.CommonUtils;

class GemCallback extends SignedRequest {
    final TaxonomyCommentsActivity owner;
    final boolean isGem;

    GemCallback(TaxonomyCommentsActivity activity, Context context, boolean isGem) {
        super(context);
        this.owner = activity;
        this.isGem = isGem;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleGem((BoardGem)response);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleGem((BoardGem)response);
    }

    public void handleGem(BoardGem gem) {
        super.onSuccess(gem);
        // The flag is stored before the menu refresh, so the toast text and the header badge below
        // both read the new state.
        this.owner.gemmed = this.isGem;
        this.owner.refreshMenu();
        CommonUtils.showToast(this.owner, this.owner.gemmed?"加精成功！":"取消加精！");
        this.owner.postHeader.getTagView().setGoodVisible(this.owner.gemmed);
    }

    @Override
    public void onFail(Exception error, int code, String message) {
        super.onFail(error, code, message);
        CommonUtils.showToast(this.owner, message);
    }
}
