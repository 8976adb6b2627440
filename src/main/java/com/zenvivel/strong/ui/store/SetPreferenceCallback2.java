/*
 * Handles the reply to the user/setpreference request that StoreMineListActivity sends when a
 * category 4 item's button is pressed. On success the chosen message style is written to
 * UserSession through setPhone. On either outcome the row's button stops loading and its pending
 * flag is cleared.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class SetPreferenceCallback2 extends SignedRequest {

    final StoreMineListActivity activity;
    final String messageStyle;
    final int itemId;

    SetPreferenceCallback2(StoreMineListActivity activity, Fragment fragment, String messageStyle, int itemId) {
        super(fragment);
        this.activity = activity;
        this.messageStyle = messageStyle;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleResult((UserSetpreference) response);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((UserSetpreference) result);
    }

    public void handleResult(UserSetpreference result) {
        super.onSuccess(result);
        UserSession.getInstance().setPhone(messageStyle);
        // The row is looked up again by item id because the list may have scrolled or changed
        // since the request was sent; an off-screen row gives a null holder, and then its pending
        // flag is left as it was.
        StoreMineViewHolder holder = activity.findItemHolder(activity.findPositionById(itemId));
        if (holder != null) {
            holder.actionButton.hideLoading();
            activity.pendingSettings.put(itemId, false);
        }

        // Refreshes every row, including those not on screen, after the preference changes.
        if (activity.itemAdapter != null)
            activity.itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Exception exception, int errorCode, String message) {
        super.onFail(exception, errorCode, message);
        CommonUtils.showToast(activity, message);
        StoreMineViewHolder holder = activity.findItemHolder(activity.findPositionById(itemId));
        if (holder != null) {
            holder.actionButton.hideLoading();
            activity.pendingSettings.put(itemId, false);
        }
    }
}
