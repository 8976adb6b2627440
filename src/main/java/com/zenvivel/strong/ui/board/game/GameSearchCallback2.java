/*
 * Handles paged game search results for GameboardSelectActivity. The returned seq and lastpage are
 * stored on the adapter for the next request, and each page's games are added to the adapter.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameSearch;
import com.zenvivel.strong.model.GameSearch.GameSearchData;
import com.zenvivel.strong.util.CommonUtils;

class GameSearchCallback2 extends SignedRequest {
    final GameboardSelectActivity owner;

    GameSearchCallback2(GameboardSelectActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onSearchLoaded((GameSearch)response);
    }

    @Override
    public void onSuccess(Object o) {
        onSearchLoaded((GameSearch)o);
    }

    public void onSearchLoaded(GameSearch response){
        super.onSuccess(response);

        GameSearch.GameSearchData data = response.getData();

        // Zero means no page is held yet, so old rows are dropped; otherwise the new games are
        // appended.
        if (owner.gameAdapter.getTimeStamp() == 0){
            owner.gameAdapter.clear();
        }

        owner.gameAdapter.setTimeStamp(data.getSeq());
        owner.gameAdapter.setCurrentIndex(data.getLastpage());
        owner.gameAdapter.addAll(data.getGames());
        owner.gameListFragment.getListView().finishAll();

        owner.gameListFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception e, int errorcode, String errmsg) {
        super.onFail(e, errorcode, errmsg);

        // On failure the rows are kept, the list is shown and the message is toasted.
        owner.gameListFragment.setListShown(true);

        CommonUtils.showToast(owner, errmsg);
    }
}
