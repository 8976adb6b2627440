/*
 * Handles the reply to the request that saves the user's chosen favorite games. Both success
 * overloads cast the result and pass it to onAddFavorite, which shows a confirmation toast, opens
 * HomeActivity and closes the current activity. A failure shows the server's message as a toast
 * instead.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcAddfavoritegames;
import com.zenvivel.strong.ui.home.HomeActivity;
import com.zenvivel.strong.util.CommonUtils;

class AddFavoriteCallback2 extends SignedRequest {
    final FavoriteGamesFragment host;

    AddFavoriteCallback2(FavoriteGamesFragment host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onAddFavorite((UcAddfavoritegames) response);
    }

    @Override
    public void onSuccess(Object o) {
        onAddFavorite((UcAddfavoritegames) o);
    }

    /**
     * super.onSuccess runs first so the base request's success handling finishes before the screen
     * is left. finish() comes after startActivity so HomeActivity is already launched when this
     * activity closes.
     */
    public void onAddFavorite(UcAddfavoritegames response) {
        super.onSuccess(response);
        CommonUtils.showToast(host.getActivity(), "您已经成功加入小伙伴游戏社区");
        Intent intent = new Intent(host.getActivity(), HomeActivity.class);
        host.startActivity(intent);
        host.getActivity().finish();
    }

    @Override
    public void onFail(Exception e, int errorCode, String msg) {
        super.onFail(e, errorCode, msg);
        CommonUtils.showToast(host.getActivity(), msg);
    }
}
