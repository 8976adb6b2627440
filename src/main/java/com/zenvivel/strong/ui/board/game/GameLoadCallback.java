/*
 * Handles the game list response for GameSelectFragment. It first moves up to sortcount games
 * whose packages are installed on the device to the front. It then stores the list, hands
 * favorites to the header, fills the adapter with the games that are not favorites, and updates
 * the tip, stats and hot section. Failure ends the refresh, hides the tip and toasts the message.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.GameList.GameListData;
import com.zenvivel.strong.model.manual.HDAppInfo;
import com.zenvivel.strong.util.InstalledAppLoader;

import java.util.List;

class GameLoadCallback extends SignedRequest {

    final GameSelectFragment owner;

    GameLoadCallback(GameSelectFragment owner, Fragment fragment){
        super(fragment);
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
        super.onSuccess(response);

        GameList.GameListData data = response.getData();

        List<Common.GameListItem> games = data.getGames();

        // Caps how many installed games are moved; zero skips the loop.
        int needFilter = data.getSortcount();

        List<HDAppInfo> infolist = InstalledAppLoader.getInstance().getApps();

        // Move games whose package is installed on the device to the front of the list
        for (int j = 0; j < games.size() && needFilter > 0; j++){
            Common.GameListItem item = games.get(j);
            String packageName = item.getPackagename();
            if (!TextUtils.isEmpty(packageName)){

                // A game may list several comma-separated packages, and any one installed is
                // enough.
                String[] packageNames = packageName.split(",");

                boolean found = false;

                for (int k = 0; k < packageNames.length; k++){

                    for (int i = 0; i <infolist.size(); i++){
                        HDAppInfo installed = infolist.get(i);
                        if (packageNames[k].equals(installed.getIdentity())){
                            found = true;
                            break;
                        }
                    }

                    if (found){

                        // Removing at j and inserting at 0 shifts the earlier items right by one,
                        // so j++ lands on the next unchecked game: with [A,B,C,D] and C installed
                        // the list becomes [C,A,B,D] and j=3 reaches D. Later matches land ahead
                        // of earlier ones, so with B and D installed the result is [D,B,A,C].
                        games.remove(j);
                        if (games.size() > 0) {
                            games.add(0, item);
                        } else {
                            games.add(item);
                        }

                        needFilter--;
                        break;
                    }
                }
            }
        }

        owner.games = games;
        // Favorites must be set before getFilteredGames runs, since it filters against the
        // header's list.
        owner.headerHolder.setFavorites(data.getFavorites());
        owner.adapter.clear();
        owner.adapter.addAll(owner.getFilteredGames());
        owner.activity.isRefreshSuccess(owner.getRefreshView(), owner.refreshSuccessMessage);
        owner.getListView().finishAll();
        owner.setListShown(true  );

        // More than two history entries hide the tip for good through hideTip.
        if (data.getHistories().size() > 2) {
            owner.hideTip();
        }

        owner.headerHolder.setStats(data.getStats().getGamecount(), data.getStats().getPlayercount(), data.getStats().getContentcount(), data.getStats().getGiftvalues());
        owner.headerHolder.setHotVisible(owner.adapter.getCount() > 0);
    }

    @Override
    public void onFail(Exception e, int errorcode, String errmsg) {
        super.onFail(e, errorcode, errmsg);

        owner.activity.isRefreshSuccess(owner.getRefreshView(), owner.refreshFailMessage);
        owner.getListView().finishAll();
        owner.setListShown(true);

        owner.headerHolder.setTipVisible(false);

        Toast.makeText(owner.getActivity(), errmsg, Toast.LENGTH_SHORT).show();
    }
}
