/*
 * Handles the server reply to a store purchase request and updates the list activity to match.
 * Both onSuccess overloads cast the reply to ShopBuyitem and pass it to handleBuySuccess. On
 * success it stores the returned wealth in the user session, refreshes the balance panel, shows a
 * success toast and updates the purchased item's row. On failure it shows the server message
 * instead. Both paths clear the row's spinner and its entry in the activity's loadingStates map,
 * which is keyed by item id.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.google.gson.Gson;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.api.MallItem;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopBuyitem;
import com.zenvivel.strong.util.CommonUtils;

class BuyItemCallback2 extends SignedRequest {

	final StoreItemListActivity listActivity;
	final int itemId;
	BuyItemCallback2(StoreItemListActivity listActivity, Fragment fragment, int itemId) {
		super(fragment);
		this.listActivity = listActivity;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess(final ApiResponse response) {
		handleBuySuccess((ShopBuyitem) response);
	}

	@Override
	public void onSuccess(final Object data) {
		handleBuySuccess((ShopBuyitem) data);
	}

	public void handleBuySuccess(ShopBuyitem buyitem) {
		super.onSuccess(buyitem);
		final ShopBuyitem.ShopBuyitemData data = buyitem.getData();
		UserSession.getInstance().setLevel(data.getWealth());
		listActivity.balanceView.setBalance(data.getWealth());
		listActivity.balanceView.setLevel(UserSession.getInstance().getVipLevel());
		CommonUtils.showToast(listActivity,"购买成功！");
		if (listActivity.adapter != null) {
			// Every adapter row whose id matches itemId is updated, not just the first one found.
			for (int i = 0; i < listActivity.adapter.getCount(); i++) {
				Common.ShopItem item = (Common.ShopItem) listActivity.adapter.getItem(i);
				if (item.getId_() == itemId) {
					item.bought = 1;
					// The remaining count is reduced only while it is positive, so it never goes
					// below zero. For example, 1 becomes 0, and the row then shows "已售罄".
					if(item.getRemains() > 0){
						item.setRemains(item.getRemains() - 1);
					}
					
					// The holder is null when the row is not on screen. In that case only the
					// model changes, and the spinner and loadingStates entry are left as they are.
					ItemCellHolder holder = listActivity.getCellHolder(listActivity, i);
					if(holder != null){
						if(item.getRemains() <= 0){
							holder.remainTitleView.setVisibility(View.GONE);
							holder.surplusView.setText("已售罄");
						}else{
							holder.remainTitleView.setVisibility(View.VISIBLE);
							holder.surplusView.setText(String.valueOf(item.getRemains()));
						}
						holder.actionButton.hideLoading();
						listActivity.loadingStates.put(item.getId_(), false);
						// Only categories 3 and 4 are downloadable, so only they recompute the
						// action button from the download state.
						if(listActivity.category == 3 || listActivity.category == 4){
							MallItem mallItem = new MallItem();
							mallItem.setChannel(item.getCategory());
							mallItem.setName(item.getNo());
							if(DownloadDatacenter.getInstance().isDownloaded(mallItem)){
								if(listActivity.category == 3){
									holder.actionButton.showDownloaded();
								}else if(item.getCategory() == 4){
									// The item's annotation JSON carries a spec. It is compared
									// with the session's phone value to choose between the "in
									// use" and "apply" states, which is the same test
									// StoreMineAdapter uses.
									Common.ShopItemAnnotationBubble annotation = (new Gson()).fromJson(item.getAnnotation(),
											Common.ShopItemAnnotationBubble.class);
									if(UserSession.getInstance().getPhone().equals(
											annotation.getSpec())){
										holder.actionButton.showInUse();
									}else {
										holder.actionButton.showApply();
									}
								}
							}else{
								holder.actionButton.showDownload();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFail(final Exception exception, final int errorCode, final String message) {
		super.onFail(exception, errorCode, message);
		CommonUtils.showToast(listActivity, message);
		// The failed item's row is found by its id because the position may have changed since the
		// request was sent.
		ItemCellHolder holder = listActivity.getCellHolder(listActivity, listActivity.getPositionOf(listActivity, itemId));
		if(holder != null){
			holder.actionButton.hideLoading();
			listActivity.loadingStates.put(itemId, false);
		}
	}
}
