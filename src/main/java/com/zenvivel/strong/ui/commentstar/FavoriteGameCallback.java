/*
 * Handles the reply to a favorite-game request made from the game view screen. Both onSuccess
 * overloads cast the result to UcAddfavoritegame and feed one handler. That handler first runs the
 * parent's success handling, then posts the activity's favorite event on the default EventBus if
 * one is set. A failure shows the server's message as a short toast.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import de.greenrobot.event.EventBus;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcAddfavoritegame;

class FavoriteGameCallback extends SignedRequest {

	final GameViewActivity activity;

	FavoriteGameCallback(GameViewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleFavoriteSuccess((UcAddfavoritegame) response);
	}

	@Override
	public void onSuccess(Object result) {
		handleFavoriteSuccess((UcAddfavoritegame) result);
	}

	public void handleFavoriteSuccess(UcAddfavoritegame response) {
		super.onSuccess(response);
		if (null != activity.favoriteEvent) {
			EventBus.getDefault().post(activity.favoriteEvent);
		}
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorMessage) {
		super.onFail(exception, errorCode, errorMessage);
		Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
