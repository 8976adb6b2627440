/*
 * Handles the reply to a favorite add or remove request. On success it posts a GameFavoriteEvent
 * on the default EventBus carrying the direction and the game's id, icon and name from the owning
 * fragment. On failure it only shows the message.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.model.UcAddfavoritegame;
import com.zenvivel.strong.api.SignedRequest;

class FavoriteCallback extends SignedRequest{
	
	final GameboardInfoFragment owner;
	
	/**
	 * The direction the request was sent with, copied into the event as added.
	 */
	final boolean isAdd;
	
	FavoriteCallback(GameboardInfoFragment owner,Fragment fragment,boolean isAdd) {
		super(fragment);
		this.owner = owner;
		this.isAdd = isAdd;
	}
	
	@Override
	public void onSuccess(ApiResponse jb) {
		UcAddfavoritegame addFav = (UcAddfavoritegame) jb;
		handleFavoriteResult(addFav);
	}
	@Override
	public void onSuccess(Object t) {
		handleFavoriteResult((UcAddfavoritegame) t);
	}
	
	public void handleFavoriteResult(UcAddfavoritegame addFav) {
		super.onSuccess(addFav);
		
		GameFavoriteEvent gfe = new GameFavoriteEvent();
		gfe.added = isAdd;
		gfe.id = owner.gameId;
		// Icon and name come from the last board info reply and stay null if none has arrived yet.
		gfe.icon = owner.gameIcon;
		gfe.name = owner.gameName;
		de.greenrobot.event.EventBus.getDefault().post(gfe);
	}
	
	@Override
	public void onFail(Exception exception, int failType, String msg) {
		super.onFail(exception, failType, msg);
		// The like icon, which the fragment flipped before sending the request, is not changed
		// back here.
		Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

}
