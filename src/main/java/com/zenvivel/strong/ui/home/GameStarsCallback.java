/*
 * Handles the star-comment response for one recommended game card and decides whether that card's
 * barrage starts. Both outcomes clear the holder's loadingStars flag, which lets checkBarrage send
 * a new request. A failure, or a null or empty comment list, hides the barrage.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.widget.UserStarBarrageAdapter;

class GameStarsCallback extends SignedRequest {
	final RecommendGameViewHolder holder;
	final int gameId;

	GameStarsCallback(RecommendGameViewHolder owner, Context c, int game) {
		super(c);
		holder = owner;
		gameId = game;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		showStars((GameStars) response);
	}

	@Override
	public void onSuccess(Object response) {
		showStars((GameStars) response);
	}

	public void showStars(GameStars response) {
		super.onSuccess(response);
		holder.loadingStars = false;
		if (response.getData().getComments() == null || response.getData().getComments().size() == 0) {
			holder.barrageView.setVisibility(View.GONE);
		} else {

			DisplayMetrics dm = new DisplayMetrics();
			holder.owner.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			// The barrage starts only if the card's visible rect straddles the screen's vertical
			// middle. On a 1920-pixel-high screen that line is at 960, so a card spanning 700 to
			// 1300 starts, while one spanning 1000 to 1500 is reset.
			int position = screenHeight / 2;

			Rect rect = new Rect();
			holder.rootView.getGlobalVisibleRect(rect);
			if (rect.top < position && rect.bottom > position) {
				// A barrage already at its end for this game is not replaced here.
				if (!holder.barrageView.isEndIndex(gameId)) {
					UserStarBarrageAdapter adapter = new UserStarBarrageAdapter(response.getData().getComments(), holder.owner.getActivity(), gameId);
					holder.barrageView.setAdapter(adapter);
					holder.barrageView.start();
				}
			} else {
				holder.barrageView.reset();
			}
		}
	}

	@Override
	public void onFail(Exception e, int statusCode, String message) {
		super.onFail(e, statusCode, message);
		holder.barrageView.setVisibility(View.GONE);
		holder.loadingStars = false;
	}
}
