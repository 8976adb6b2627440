/*
 * Applies the helper-ranking response to GameboardRanklistActivity. Either onSuccess overload
 * reaches handleRankingSuccess, which replaces the adapter's items and marks the refresh as
 * successful. It then stops and re-enables pull-to-refresh and shows the list. Finally it fills
 * the header with the signed-in user's own entry if that entry appears in the ranking. onFail
 * restores the same list controls with the failure state and toasts the error, leaving the old
 * items in place.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.RankingGoodhelpers;
import com.zenvivel.strong.model.RankingGoodhelpers.RankingGoodhelpersData;
import com.zenvivel.strong.model.RankingGoodhelpers.RankingGoodhelpersDataHelpersItem;
import com.zenvivel.strong.util.CommonUtils;

class GameboardRanklistCallback extends SignedRequest {

	final GameboardRanklistActivity activity;

	GameboardRanklistCallback(GameboardRanklistActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	public void handleRankingSuccess(RankingGoodhelpers response) {
		super.onSuccess(response);

		RankingGoodhelpersData data = response.getData();

		/**
		 * 更新排行榜信息
		 */
		activity.resultAdapter.clearItems();
		activity.resultAdapter.addItems(data.getHelpers());
		
		// The refresh state is reported before onRefreshComplete, so the refresh view gets the
		// success marker while it is still refreshing.
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
		activity.listFragment.getRefreshView().onRefreshComplete();
		activity.listFragment.getRefreshView().setPullToRefreshEnabled(true);
		activity.listFragment.setListShown(true);

		/**
		 * 用户信息
		 */ 		
		activity.headerView.setBgVisible(false);

		// The header background was hidden just above and is shown again only when the first
		// helper belonging to the signed-in user is found. That entry fills the header, with its
		// rank being the list index plus one, so index 2 shows rank 3. If the user is absent, the
		// header's earlier portrait, nickname and points stay as they were, with the background
		// hidden.
		for (int i = 0; i < data.getHelpers().size(); i++) {
			RankingGoodhelpersDataHelpersItem item = data.getHelpers().get(i);
			if (UserSession.getInstance().isCurrentUser(item.getAccountid())) {
				activity.headerView.portraitView.setUrlAndAccountId(
						CommonUtils.formatCountWithUnit(item.getAccountid(), item.getAtype(), item.getV()),
						item.getAccountid());

				activity.headerView.nicknameView.setText(item.getNickname());
				activity.headerView.setRank(i + 1);
				activity.headerView.setPoints(item.getPoints());
				activity.headerView.setBgVisible(true);

				break;
			}
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleRankingSuccess((RankingGoodhelpers) response);
	}

	@Override
	public void onFail(Exception e, int errorCode, String errorMsg) {
		super.onFail(e, errorCode, errorMsg);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
		activity.listFragment.getRefreshView().onRefreshComplete();
		activity.listFragment.getRefreshView().setPullToRefreshEnabled(true);
		activity.listFragment.setListShown(true);
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object response) {
		handleRankingSuccess((RankingGoodhelpers) response);
	}
}
