/*
 * Handles the server reply to turning a topic's transparent flag on or off, with isTransparent
 * holding the requested state. Both onSuccess overloads cast the reply and call handleTransparent.
 * handleTransparent stores the flag on the activity, rebuilds its menu and shows one of two
 * toasts. Unlike the gem and top callbacks, it leaves the header tag alone. A failure shows the
 * server's message.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardTransparent;
import com.zenvivel.strong.util.CommonUtils;

class TransparentCallback extends SignedRequest {
    final TaxonomyCommentsActivity owner;
    final boolean isTransparent;

    TransparentCallback(TaxonomyCommentsActivity activity, Context context, boolean isTransparent) {
        super(context);
        this.owner = activity;
        this.isTransparent = isTransparent;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleTransparent((BoardTransparent)response);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleTransparent((BoardTransparent)response);
    }

    public void handleTransparent(BoardTransparent transparent) {
        // The superclass success handling runs before the activity's flag and menu are updated.
        super.onSuccess(transparent);
        this.owner.transparent = this.isTransparent;
        this.owner.refreshMenu();
        CommonUtils.showToast(this.owner, this.owner.transparent?"透明成功！":"取消透明！");
    }

    @Override
    public void onFail(Exception error, int code, String message) {
        super.onFail(error, code, message);
        CommonUtils.showToast(this.owner, message);
    }
}
