/*
 * Handles the game detail response for the game view screen. On success it stores the data,
 * package identity and delete permission on the activity, then sets the favorite button. Next it
 * binds every page section from the same data through short-lived holder objects. Finally it hides
 * the progress bar, shows the content and starts the first comment load. A failure only shows the
 * error message.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.model.GameView.GameViewData;
import com.zenvivel.strong.util.CommonUtils;

class GameViewDataCallback extends SignedRequest {

	final GameViewActivity activity;

	GameViewDataCallback(GameViewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleGameView((GameView) response);
	}

	@Override
	public void onSuccess(Object result) {
		handleGameView((GameView) result);
	}

	public void handleGameView(GameView response) {
		// The parent's success handling runs before any activity state is changed.
		super.onSuccess(response);
		GameViewData data = response.getData();
		activity.gameViewData = data;
		activity.gamePackage = data.getIdentity();

		activity.canDelete = activity.isMaster(data);
		// Only a value of exactly 1 marks the game as favorited; any other value clears the
		// button.
		if (data.getFavorited() == 1) {
			activity.favoriteButton.setFavorite(true);
		} else {
			activity.favoriteButton.setFavorite(false);
		}
		// bind data
		activity.header.bindHeader(data);
		activity.commentAdapter.bindGameDetail(data);

		// Both background views are bound from the same bgimage URL. Each one resizes the shared
		// mask view.
		new GameBgImageHolder(activity, (ImageView) activity
				.findViewById(R.id.bg_img)).bind(data.getBgimage());
		new GameBlurBgHolder(activity, (ImageView) activity
				.findViewById(R.id.blur_bg_img)).bind(data.getBgimage());
		new GameHeaderSection(activity, activity.findViewById(R.id.gameview_header))
				.bindHeader(data);
		new GameOptionsBinder(activity, activity.findViewById(R.id.gameview_options))
				.bind(data);
		new GameAdHolder(activity,
				(ImageView) activity.findViewById(R.id.gameview_ads))
				.bind(data);
		new ShopItemSection(activity, activity.findViewById(R.id.gameview_gift))
				.bindShopItems(data);
		new GameActivityListHolder(activity,
				activity.findViewById(R.id.gameview_activity))
				.bindActivities(data);
		new TextLinkSection(activity, activity.findViewById(R.id.gameview_abstract))
				.bindTextLinks(data);
		new GameMastersTagsBinder(activity,
				activity.findViewById(R.id.gameview_tags), activity.findViewById(R.id.no_tags))
				.bind(data);
		// The content is revealed only after every section has bound, so an exception in a binder
		// leaves the progress bar showing.
		activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
		activity.findViewById(R.id.game_view_info).setVisibility(View.VISIBLE);
		// Comments start loading only after the detail data is bound.
		activity.commentAdapter.loadComments(0, false, 0);
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorMessage) {
		super.onFail(exception, errorCode, errorMessage);
		CommonUtils.showToast(activity,errorMessage);
	}

}
