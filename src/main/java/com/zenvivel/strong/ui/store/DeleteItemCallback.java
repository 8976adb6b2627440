/*
 * Receives the reply to the item-delete request. Both onSuccess overloads funnel into
 * handleResult, which lets the base class handle success first, then removes the row at the
 * confirmed index and updates the list's empty view. Failures show the server message as a toast.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopUseritemdelete;
import com.zenvivel.strong.util.CommonUtils;

class DeleteItemCallback extends SignedRequest {
    final DeleteConfirmListener confirm;

    DeleteItemCallback(DeleteConfirmListener confirm, Context context) {
        super(context);
        this.confirm = confirm;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleResult((ShopUseritemdelete) response);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((ShopUseritemdelete) result);
    }

    public void handleResult(ShopUseritemdelete result) {
        super.onSuccess(result);
        confirm.activity.itemAdapter.removeAt(confirm.index);
        confirm.activity.listFragment.updateEmptyState();
    }

    @Override
    public void onFail(Exception exception, int errorCode, String message) {
        super.onFail(exception, errorCode, message);
        CommonUtils.showToast(confirm.activity, message);
    }
}
