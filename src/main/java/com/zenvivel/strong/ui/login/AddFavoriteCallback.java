/*
 * Handles the reply to an add-favorite-games request made from FavoriteGamesActivity. Both
 * outcomes first run the SignedRequest base handler. Success shows a confirmation toast, opens
 * HomeActivity and closes the favorites screen. Failure shows the server message as a toast.
 */
package com.zenvivel.strong.ui.login;

import android.content.Context;
import android.content.Intent;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcAddfavoritegames;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.CommonUtils;

class AddFavoriteCallback extends SignedRequest<UcAddfavoritegames> {
	final FavoriteGamesActivity activity;

	AddFavoriteCallback(FavoriteGamesActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UcAddfavoritegames responseData) {
		super.onSuccess(responseData);
		CommonUtils.showToast(activity, "您已经成功加入小伙伴游戏社区");
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		// Calling finish after startActivity takes the favorites screen off the back stack, so
		// pressing back from HomeActivity does not return to it.
		activity.finish();
	}

	@Override
	public void onFail(Exception exception, int code, String message) {
		super.onFail(exception, code, message);
		CommonUtils.showToast(activity, message);
	}
}
