package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills the game list on success. Either way, it ends the refresh state and shows the list.
 */
class GameListCallback2 extends SignedRequest {
    final GameListActivity activity;

    GameListCallback2(GameListActivity activity, Fragment fragment) {
        super(fragment);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleGameList((GameList)response);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleGameList((GameList)result);
    }

    public void handleGameList(GameList gameList) {
        super.onSuccess(gameList);
        GameList.GameListData data = gameList.getData();
        // Old items are cleared first, so the adapter holds only this response.
        this.activity.adapter.clear();
        ArrayList games = data.getGames();
        // For item style 2 the games named in habitIds are pinned to the front.
        if(activity.itemStyle == 2){
            // Move the games whose ids are in habitIds to the front of the list
            List list = new ArrayList<Common.GameListItem>();
            int k = 0;
            Common.GameListItem gameListItem;
            // Walks habitIds from last to first, so the pinned block ends up reversed. Ids [4,
            // 9] with games [9, 1, 4] give [9, 4, 1]. Ids missing from games are skipped, and
            // every game matching an id is moved.
            for(int i=this.activity.habitIds.size()-1;i>=k;i--){
                Iterator it = games.iterator();
                while(it.hasNext()){
                    gameListItem = (Common.GameListItem)it.next();
                    if(((Integer)this.activity.habitIds.get(i)).intValue()==gameListItem.getId_()){
                        it.remove();
                        list.add(gameListItem);
                    }
                }
            }
            // k is 0, so the pinned block goes before the remaining games.
            games.addAll(k, list);
        }

        this.activity.adapter.addItems(games);
        this.activity.isRefreshSuccess(this.activity.listFragment.getRefreshView(), this.activity.REFRESHSUCCESS);
        this.activity.listFragment.getListView().finishAll();
        this.activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception exception, int code, String message) {
        super.onFail(exception, code, message);
        this.activity.isRefreshSuccess(this.activity.listFragment.getRefreshView(), this.activity.REFRESHFAIL);
        this.activity.listFragment.getListView().finishAll();
        this.activity.listFragment.setListShown(true);
        CommonUtils.showToast(this.activity, message);
    }
}
