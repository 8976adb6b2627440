/*
 * Handles a free-charge list response for TaxonomyFreelistActivity: both success overloads cast
 * the result to FreechargeList and pass it to onListLoaded, which fills the activity's adapter.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FreechargeList;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Puts the loaded free-charge offers into the list; a failure only shows the server message.
 */
class FreelistCallback extends SignedRequest {
    final TaxonomyFreelistActivity activity;

    FreelistCallback(TaxonomyFreelistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onListLoaded((FreechargeList) result);
    }

    @Override
    public void onSuccess(Object result) {
        onListLoaded((FreechargeList) result);
    }

    public void onListLoaded(FreechargeList freechargeList) {
        super.onSuccess(freechargeList);
        // A response with null data or null freecharges leaves the items already shown unchanged
        // rather than clearing them.
        if (freechargeList.data != null && freechargeList.data.freecharges != null) {
            activity.adapter.setItems(freechargeList.data.freecharges);
        }
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        // Base failure handling runs before the server message is toasted.
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
