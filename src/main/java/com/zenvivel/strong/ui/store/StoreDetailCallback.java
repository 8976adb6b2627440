package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopItemview;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Loads shop/itemview and binds the result into the owning detail fragment.
 */
class StoreDetailCallback extends SignedRequest {

    final StoreDetailFragment detailFragment;

    StoreDetailCallback(StoreDetailFragment detailFragment, Fragment fragment) {
        super(fragment);

        this.detailFragment = detailFragment;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        handleResult((ShopItemview) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((ShopItemview) data);
    }

    /**
     * Both onSuccess overloads end up here. The wealth is stored in the session level slot before binding, and the listener runs
     * after bindData, so it sees a bound screen.
     */
    public void handleResult(ShopItemview data) {
        super.onSuccess(data);

        ShopItemview.ShopItemviewData dataObj = data.getData();
        UserSession.getInstance().setLevel(dataObj.getWealth());
        detailFragment.bindData(dataObj);

        if (detailFragment.detailListener != null) {
            detailFragment.detailListener.onItemDataLoaded(dataObj);
        }
    }

    @Override
    public void onFail(Exception e, int error, String msg) {
        super.onFail(e, error, msg);

        // Shows the failure message passed in by the request as a toast.
        CommonUtils.showToast(detailFragment.getActivity(), msg);
    }
}
