package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameSelect;
import com.zenvivel.strong.model.GameSelect.GameSelectData;

/**
 * Loads a game's boards and builds the tab pager from them.
 */
class GameSelectCallback extends SignedRequest {

	final GameboardGameActivity activity;

	GameSelectCallback(GameboardGameActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		handleGameSelect((GameSelect) apiResponse);
	}

	@Override
	public void onSuccess(Object arg0) {
		handleGameSelect((GameSelect) arg0);
	}

    public void handleGameSelect(GameSelect arg0) {
        super.onSuccess(arg0);
        GameSelectData result = arg0.getData();
        // boards is fully replaced before setupTabs, because the pager reads it for the page count
        // and for each tab's board resid.
        activity.boards.clear();
        activity.boards.addAll(result.getBoards());
        // An empty game name keeps the current title.
        if (!TextUtils.isEmpty(result.getGamename())) {
            activity.getSupportActionBar().setTitle(result.getGamename());
            activity.title = result.getGamename();
        }
        activity.setupTabs();
    }

    @Override
    public void onFail(Exception ex, int statusCode, String message) {
        super.onFail(ex, statusCode, message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
