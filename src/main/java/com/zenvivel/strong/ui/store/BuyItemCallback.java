/*
 * Completes a shop buy request started by BuyItemFragment. Both onSuccess overloads cast the
 * response to ShopBuyitem and pass it to handleBuySuccess, which stores the returned wealth in
 * UserSession, hides the fragment, shows a toast and reports the result to the fragment's
 * listener. A failure only shows the server message.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopBuyitem;
import com.zenvivel.strong.util.CommonUtils;

class BuyItemCallback extends SignedRequest {
	
	final BuyItemFragment fragment;
	
	BuyItemCallback(BuyItemFragment _fragment, Fragment mFragment) {
		super(mFragment);
		fragment = _fragment;
	}
	
	@Override
	public void onSuccess(ApiResponse r) {
		handleBuySuccess((ShopBuyitem) r);
	}
	
	@Override
	public void onSuccess(Object r) {
		handleBuySuccess((ShopBuyitem) r);
	}
	
	/**
	 * Calls super.onSuccess first, then reads buyType and count back from the fragment, so those
	 * fields must still hold the values that were sent in the request.
	 */
	public void handleBuySuccess(ShopBuyitem r) {
		super.onSuccess(r);
		
		ShopBuyitem.ShopBuyitemData data = r.getData();
		
		UserSession.getInstance().setLevel(data.getWealth());
		
		fragment.hide();
		
		String msg = fragment.buyType == 1 ? "赠送成功！" : "购买成功！";
		CommonUtils.showToast(fragment.getActivity(), msg);
		
		if (fragment.listener != null) {
			fragment.listener.onBought(fragment, fragment.buyType, fragment.count, data.getCode());
		}
	}

	
	@Override
	public void onFail(Exception ex, int error, String msg) {
		super.onFail(ex, error, msg);
		
		CommonUtils.showToast(fragment.getActivity(), msg);
	}
	
}
