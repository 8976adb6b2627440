/*
 * Receives the user-center home data and pushes it into the activity. Both onSuccess overloads
 * cast the result to UcHome and go through handleHome. handleHome stores the data on the activity,
 * refills the game list when another user is viewed, binds the header and refreshes the empty
 * state. On failure the server's message is shown as a toast.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcHome;
import com.zenvivel.strong.util.CommonUtils;

class UcHomeCallback extends SignedRequest {
	final UsercenterActivity activity;
	UcHomeCallback(UsercenterActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		handleHome((UcHome) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleHome((UcHome) result);
	}
	
	public void handleHome(UcHome result) {
		super.onSuccess(result);
		activity.homeData = result.data;
		if (!activity.isSelf) {
			// Clearing first means a reload replaces the games rather than adding them again.
			activity.profileAdapter.dynamicAdapter.clearItems();
			if (activity.homeData.getGames().size() > 0
					|| activity.homeData.getGamesnonstar().size() > 0) {
				// Starred games are added before non-starred ones.
				activity.profileAdapter.dynamicAdapter
						.addItems(activity.homeData.getGames());
				activity.profileAdapter.dynamicAdapter
						.addItems(activity.homeData.getGamesnonstar());
			}
		}
		activity.bindHomeData(result.data);
		activity.listFragment.updateEmptyState();
	}


	@Override
	public void onFail(Exception error, int errCode, String errMsg) {
		super.onFail(error, errCode, errMsg);
		CommonUtils.showToast(activity, errMsg);
	}
}
