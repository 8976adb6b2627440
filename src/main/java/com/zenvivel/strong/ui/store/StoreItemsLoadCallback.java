/*
 * Applies one page of the user's owned items from shop/useritems to the activity's adapter and
 * list fragment, or shows the failure message as a toast. Both paths reveal the list and refresh
 * its empty state.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopUseritems;
import com.zenvivel.strong.util.CommonUtils;

class StoreItemsLoadCallback extends SignedRequest {
    final StoreMineListActivity activity;
    final long seq;

    StoreItemsLoadCallback(StoreMineListActivity activity, Fragment fragment, long seq) {
        super(fragment);
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleResult((ShopUseritems) response);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((ShopUseritems) result);
    }

    public void handleResult(ShopUseritems result) {
        super.onSuccess(result);
        ShopUseritems.ShopUseritemsData data = result.getData();

        // The returned seq is kept so that onLoadMore can request the page after this one.
        activity.itemAdapter.setTimeStamp(data.getSeq());
        activity.itemAdapter.setCurrentIndex(data.getLastpage());
        // A request seq of 0 is a fresh load or a pull-to-refresh, so old rows are dropped before
        // the new ones are appended.
        if (seq == 0) {
            activity.itemAdapter.clear();
        }
        activity.itemAdapter.addItems(data.getItems());
        // When the server reports lastpage 1, the load-more listener is removed, which stops
        // further paging.
        activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
        activity.listFragment.updateEmptyState();
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception exception, int errorCode, String message) {
        super.onFail(exception, errorCode, message);
        activity.listFragment.updateEmptyState();
        activity.listFragment.setListShown(true);
        CommonUtils.showToast(activity, message);
    }
}
