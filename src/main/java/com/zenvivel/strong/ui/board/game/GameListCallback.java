/*
 * Handles a game list response for GameboardSelectActivity. Both success overloads cast to
 * GameList and replace the owner's full list and adapter with the returned games. On success and
 * on failure the list's loading state is ended and the list shown.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.GameList.GameListData;
import com.zenvivel.strong.util.CommonUtils;

class GameListCallback extends SignedRequest {

    final GameboardSelectActivity owner;

    GameListCallback(GameboardSelectActivity owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onGameListLoaded((GameList)response);
    }

    @Override
    public void onSuccess(Object o) {
        onGameListLoaded((GameList)o);
    }

    public void onGameListLoaded(GameList response){
        // The base handler runs first, before the owner's state is touched.
        super.onSuccess(response);

        GameList.GameListData data = response.getData();
        owner.allGames = data.getGames();
        owner.gameAdapter.clear();
        owner.gameAdapter.addAll(owner.allGames);
        owner.gameListFragment.getListView().finishAll();
        owner.gameListFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception e, int errorcode, String errmsg) {
        super.onFail(e, errorcode, errmsg);

        owner.gameListFragment.getListView().finishAll();
        owner.gameListFragment.setListShown(true);

        // Only failures show the server message as a toast.
        CommonUtils.showToast(owner, errmsg);
    }
}
