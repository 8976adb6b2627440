/*
 * Handles the reply to the game-list request for FavoriteGamesFragment. Success passes
 * response.data.games to the fragment's adapter, and failure shows the server's message as a
 * toast. Both paths stop the list view's refresh indicator so it does not keep spinning.
 */
package com.zenvivel.strong.ui.login;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.util.CommonUtils;

class GameListCallback2 extends SignedRequest {
    final FavoriteGamesFragment host;

    GameListCallback2(FavoriteGamesFragment host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showGameList((GameList) response);
    }

    @Override
    public void onSuccess(Object result) {
        showGameList((GameList) result);
    }

    /**
     * The items are set before stopRefresh, so the list already shows the new data when the
     * indicator ends.
     */
    public void showGameList(GameList response) {
        super.onSuccess(response);
        host.adapter.setItems(response.data.games);
        host.gameListView.stopRefresh();
    }

    @Override
    public void onFail(Exception e, int errorCode, String msg) {
        super.onFail(e, errorCode, msg);
        CommonUtils.showToast(host.getActivity(), msg);
        host.gameListView.stopRefresh();
    }
}
