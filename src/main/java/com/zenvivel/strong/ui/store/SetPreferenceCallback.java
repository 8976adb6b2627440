/*
 * Handles the reply to a request that saves a preference for a store item. Both onSuccess
 * overloads cast to UserSetpreference and call handleSettingSaved. That method stores prefKey in
 * the session, clears the item row's spinner and loading entry, and redraws the list. On failure
 * it shows the server message and clears the loading state the same way.
 */
package com.zenvivel.strong.ui.store;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class SetPreferenceCallback extends SignedRequest {

	final StoreItemListActivity listActivity;
	final String prefKey;
	final int itemId;

	SetPreferenceCallback(StoreItemListActivity listActivity, Fragment fragment, String prefKey, int itemId) {
		super(fragment);
		this.listActivity = listActivity;
		this.prefKey = prefKey;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess(final ApiResponse response) {
		handleSettingSaved((UserSetpreference) response);
	}

	@Override
	public void onSuccess(final Object data) {
		handleSettingSaved((UserSetpreference) data);
	}

	public void handleSettingSaved(UserSetpreference us) {
		super.onSuccess(us);
		// This session value is what the list code compares with an item's spec to choose "in use"
		// or "apply". Storing it first means the redraw below already sees the new choice.
		UserSession.getInstance().setPhone(prefKey);
		// The row is looked up by item id. Its loading state is cleared only if the row is
		// currently on screen.
		ItemCellHolder holder = StoreItemListActivity.getCellHolder(listActivity, StoreItemListActivity.getPositionOf(listActivity, itemId));
		if(holder != null){
			holder.actionButton.hideLoading();
			listActivity.loadingStates.put(itemId, false);
		}
		if(listActivity.adapter != null){
			// A full redraw is needed because the previously chosen item's row must also switch
			// from "in use" back to "apply".
			listActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFail(final Exception exception, final int errorCode, final String message) {
		super.onFail(exception, errorCode, message);
		CommonUtils.showToast(listActivity, message);
		ItemCellHolder holder = StoreItemListActivity.getCellHolder(listActivity, StoreItemListActivity.getPositionOf(listActivity, itemId));
		if(holder != null){
			holder.actionButton.hideLoading();
			listActivity.loadingStates.put(itemId, false);
		}
	}
}
