/*
 * Handles the reply to a game-subscription request for a class. On success it adds the subscribed
 * game to the front of the activity's cached game list and redraws; on failure it shows the
 * server's error text. Both onSuccess overloads cast the reply and go through onSubscribed.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupSubscribegames;
import com.zenvivel.strong.util.CommonUtils;
import com.android.lib.api.ApiResponse;

class AddGameCallback extends SignedRequest {
    final SettingClassActivity activity;
    final int gameId;
    final String icon;
    final String name;

    AddGameCallback(SettingClassActivity activity, Context context, int gameId, String icon, String name) {
        super(context);
        this.activity = activity;
        this.gameId = gameId;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onSubscribed((GroupSubscribegames) response);
    }

    @Override
    public void onSuccess(Object object) {
        onSubscribed((GroupSubscribegames) object);
    }

    /**
     * The game is built from the id, icon and name given at construction, not from the reply;
     * index 0 puts it first in the list that updateView draws.
     */
    public void onSubscribed(GroupSubscribegames r) {
        super.onSuccess(r);
        final Common.Game game = new Common.Game();
        game.setId_(gameId);
        game.setIcon(icon);
        game.setName(name);
        activity.groupData.games.add(0, game);
        activity.updateView(activity.groupData);
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
