/*
 * Applies the store home response to StoreHomeActivity. Both onSuccess overloads cast the response
 * to ShopView and pass it to handleHomeData, which updates the session, the balance header, the
 * recommend pager and the category list. On both success and failure it finishes the list and
 * shows it, so the refresh indicator is cleared either way.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class StoreHomeDataCallback extends SignedRequest {

	final StoreHomeActivity activity;

	StoreHomeDataCallback(StoreHomeActivity _activity, Context context) {
		super(context);
		activity = _activity;
	}

	@Override
	public void onSuccess(ApiResponse r) {
		handleHomeData((ShopView) r);
	}

	@Override
	public void onSuccess(Object r) {
		handleHomeData((ShopView) r);
	}

	public void handleHomeData(ShopView r) {
		super.onSuccess(r);
		ShopView.ShopViewData data = r.getData();

		// Stores the returned wealth through setLevel, and BuyItemFragment reads it back with
		// getLevel as the balance in its price line.
		UserSession.getInstance().setLevel(data.getWealth());

		activity.balanceView.setBalance(data.getWealth());
		activity.balanceView.setLevel(data.getLevel());

		activity.headerView.setRecommendItems(data.getRecommenditems());

		// 只保留类别1到4
		List<ShopView.ShopViewDataCategorysItem> items = new ArrayList<ShopView.ShopViewDataCategorysItem>();
		for (int i = 0; i < data.getCategorys().size(); i++) {
			ShopView.ShopViewDataCategorysItem item = (ShopView.ShopViewDataCategorysItem) data.getCategorys().get(i);

			if (item.getCategory() == 1
					|| item.getCategory() == 2
					|| item.getCategory() == 3
					|| item.getCategory() == 4) {
				items.add(item);
			}

		}
		// Clearing first makes each refresh replace the list rather than append to it.
		activity.adapter.clear();
		activity.adapter.addItems(items);

		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		
	}

	@Override
	public void onFail(Exception ex, int error, String msg) {
		super.onFail(ex, error, msg);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		CommonUtils.showToast(activity, msg);
	}

}
