/*
 * Applies the result of a store category request to the list activity. Both success overloads cast
 * the response to ShopCategory and pass it to handleCategory. That method updates the session and
 * balance view, replaces the list contents and re-enables pull to refresh. A failure also restores
 * the refresh layout and shows the server message as a toast.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopCategory;
import com.zenvivel.strong.ui.board.chat.MaskHelper;
import com.zenvivel.strong.ui.board.chat.MaskType;
import com.zenvivel.strong.util.CommonUtils;

class StoreCategoryCallback extends SignedRequest {

    final StoreItemListActivity activity;

    StoreCategoryCallback(StoreItemListActivity activity, Fragment fragment) {
        super(fragment);

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        handleCategory((ShopCategory) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleCategory((ShopCategory) data);
    }

    public void handleCategory(ShopCategory data) {
        // The parent success handler runs first, before any screen state changes.
        super.onSuccess(data);

        ShopCategory.ShopCategoryData dataObj = data.getData();
        // The wealth value is written into the session's level slot, and the VIP level shown next
        // is read back from the session.
        UserSession.getInstance().setLevel(dataObj.getWealth());
        activity.balanceView.setBalance(dataObj.getWealth());
        activity.balanceView.setLevel(UserSession.getInstance().getVipLevel());

        // Clearing before adding makes every response replace the list rather than append to it.
        activity.adapter.clearItems();
        activity.adapter.addItems(dataObj.getItems());

        // Success and failure both run these two calls, so refresh is turned back on either way.
        activity.refreshLayout.updateEmptyState();
        activity.refreshLayout.setRefreshEnabled(true);

        // The game-gift mask appears only for category 1, after the items are in place.
        if (activity.category == 1) {
            MaskHelper.showMask(MaskType.GAME_GIFT, activity);
        }
    }

    @Override
    public void onFail(Exception e, int error, String msg) {
        super.onFail(e, error, msg);

        activity.refreshLayout.updateEmptyState();
        activity.refreshLayout.setRefreshEnabled(true);

        CommonUtils.showToast(activity, msg);
    }
}
