/*
 * Applies one page of privilege items to PrivilegeCenterActivity's list. On success it casts to
 * PrivilegeIndex, clears the adapter when asked, marks the refresh view successful, shows the
 * list, appends the items and ends the pull-to-refresh. On failure it shows the list, marks the
 * refresh as failed and toasts the message.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PrivilegeIndex;
import com.zenvivel.strong.util.CommonUtils;

 class PrivilegeRefreshCallback extends SignedRequest {

     final PrivilegeCenterActivity activity;

     /**
      * Set per request: true makes this response replace the current items, false appends it to
      * them.
      */
     final boolean refresh;

    PrivilegeRefreshCallback(PrivilegeCenterActivity activity,Context context, boolean refresh) {
        super(context);
         this.activity = activity;
         this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onPrivilegeLoaded((PrivilegeIndex) response);
    }

    @Override
    public void onSuccess(Object response) {
        onPrivilegeLoaded((PrivilegeIndex) response);
    }

    public void onPrivilegeLoaded(PrivilegeIndex response) {
        super.onSuccess(response);
        PrivilegeIndex.PrivilegeIndexData giftsData = response.data;
        if (refresh) {
            activity.adapter.clearItems();
        }
        // The refresh state is reported before the items are added, and onRefreshComplete runs
        // last, once the adapter holds the new rows.
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHSUCCESS);
        activity.listFragment.setListShown(true);
        activity.adapter.addItems(giftsData.items);
        activity.listFragment.getRefreshView().onRefreshComplete();
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        // Existing items stay in the list when the request fails.
        super.onFail(e, code, msg);
        activity.listFragment.setListShown(true);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHFAIL);
        CommonUtils.showToast(activity, msg);
    }
}
