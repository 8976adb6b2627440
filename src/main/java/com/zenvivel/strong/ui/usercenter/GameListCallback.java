/*
 * Handles the response for the viewed user's game data. Both success overloads cast the response
 * to UsergamedataListbygame and pass it to handleGameList. handleGameList runs the superclass
 * handling and then binds the first game into the activity's header binder.
 */
package com.zenvivel.strong.ui.usercenter;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UsergamedataListbygame;

import java.util.ArrayList;

/**
 * 获取指定用户所有游戏的数据
 */
class GameListCallback extends SignedRequest {
	final GameIdCardDetailActivity activity;

	GameListCallback(GameIdCardDetailActivity activity, Fragment someFragment) {
		super(someFragment);
		this.activity = activity;
	}

	public void handleGameList(UsergamedataListbygame data) {
		super.onSuccess(data);
		// An empty list leaves the header unbound, and items after the first are ignored.
		ArrayList<UsergamedataListbygame.UsergamedataListbygameDataItem> datas = data.getData();
		/*
		 * 当前仅展示一个游戏
		 */
		if (datas.size() > 0) {
			UsergamedataListbygame.UsergamedataListbygameDataItem datauchome = datas.get(0);
			Common.GameUchome data2 = datauchome.getGame();
			activity.binder.bindGame(data2);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleGameList((UsergamedataListbygame) response);
	}

	@Override
	public void onSuccess(Object response) {
		handleGameList((UsergamedataListbygame) response);
	}
}
