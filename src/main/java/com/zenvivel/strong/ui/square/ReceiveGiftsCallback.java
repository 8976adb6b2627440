/*
 * Applies a page of received gifts to ReceiveGiftsActivity's list, in the same order of steps as
 * the privilege list callback. It clears the adapter when refresh is true, sets the success state,
 * shows the list, appends the items and completes the refresh. A failure toasts the server
 * message, marks the refresh as failed and shows the list.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PrivilegeGotitems;
import com.zenvivel.strong.util.CommonUtils;

 class ReceiveGiftsCallback extends SignedRequest {

     final ReceiveGiftsActivity activity;
     /**
      * True makes the response replace the adapter's items; false appends to them.
      */
     final boolean refresh;

     ReceiveGiftsCallback(ReceiveGiftsActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onGiftsLoaded((PrivilegeGotitems) response);
    }

    @Override
    public void onSuccess(Object response) {
        onGiftsLoaded((PrivilegeGotitems) response);
    }

    public void onGiftsLoaded(PrivilegeGotitems response) {
        super.onSuccess(response);
        PrivilegeGotitems.PrivilegeGotitemsData giftsData = response.data;
        if (refresh) {
            activity.giftAdapter.clearItems();
        }
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHSUCCESS);
        activity.listFragment.setListShown(true);
        activity.giftAdapter.addItems(giftsData.items);
        // This runs last, so the pull-to-refresh ends only after the new rows are in the adapter.
        activity.listFragment.getRefreshView().onRefreshComplete();
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
        // Existing items are kept on failure; the refresh state is marked as failed.
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHFAIL);
        activity.listFragment.setListShown(true);
    }
}
