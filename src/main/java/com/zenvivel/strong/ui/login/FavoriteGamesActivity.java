/*
 * Lets the user pick games to follow. onAfterCreate sets up a custom title bar, attaches a grid
 * adapter to the list fragment found by tag, and requests the game list. onClick reads the checked
 * positions, turns them into a comma-separated id string and posts it to the add-favorites
 * endpoint. selectedStates is indexed by adapter position, so it must hold one flag per adapter
 * item in the same order. This file only initializes selectedStates and selectedCount; it never
 * updates them after that.
 */
package com.zenvivel.strong.ui.login;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.UcAddfavoritegames;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGamesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One flag per adapter row, read by index in onClick. If it drifts from gameAdapter's
	 * positions, the wrong game ids are sent.
	 */
	List<Boolean> selectedStates;
	/**
	 * onClick only uses this to decide whether to build the id string at all; zero goes straight
	 * to the "select at least one game" toast.
	 */
	int selectedCount = 0;
	HDListFragment gameListFragment;
	ItemBase<Common.GameListItem> gameAdapter;

	@Override
	protected void setContentViewLayout() {
		super.setContentViewLayout();
		setContentView(R.layout.activity_favorite_game);
	}

	@Override
	protected void onAfterCreate() {
		setNeedBackQuit(true);
		super.onAfterCreate();
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);

		findViewById(R.id.favorite_game_view).setOnClickListener(this);

		TitleBarView titleView = new TitleBarView(this);
		titleView.getTitleView().setTextColor(getResources().getColor(R.color.color_g4));
		titleView.setTitle("选择我感兴趣的游戏");
		titleView.setPortrait(null);
		titleView.setLeftButton(0, 0, null);
		actionbar.setCustomView(titleView);

		selectedStates = new ArrayList<Boolean>();
		gameAdapter = new GameGridAdapter(this, this);

		// The fragment comes from the layout through its tag string. findFragmentByTag returns
		// null if the tag and layout disagree, which would fail on the next line.
		gameListFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(
				getResources().getString(R.string.tag_list_fragment));
		gameListFragment.setAdapter(gameAdapter);
		gameListFragment.getListView().setDivider(null);
		gameListFragment.getListView().setSelector(new ColorDrawable(0x0));
		// The list starts hidden while the game-list request below is in flight.
		gameListFragment.setListShown(false);

		loadGameList(true);
	}

	private void loadGameList(boolean refresh) {
		SignedRequest<GameList> req = new GameListCallback(this, gameListFragment);
		GameList.Input api = new GameList.Input();
		// Requests the plain list with both the favorite and history flags turned off.
		api.setNeedfavorite(0);
		api.setNeedhistory(0);
		req.callApi("game/list", api, GameList.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_game_view:
			if (selectedCount > 0) {
				String gameids = "";
				for (int i = 0; i < selectedStates.size(); i++) {
					if(selectedStates.get(i)){
						Common.GameListItem item = gameAdapter.getItem(i);
						// Rows whose id_ is 0 are skipped. A selection made only of such rows
						// leaves gameids empty and reaches the toast below.
						if (item.id_ != 0) {
							gameids = gameids + item.id_ + ",";
						}
					}
				}
				if (gameids.length() == 0) {
					CommonUtils.showToast(this, "请至少选择一款游戏关注");
					break;
				}
				// Drops the trailing comma, so selected ids 12 and 40 give "12,40," and become
				// "12,40". This is safe because the empty case has already returned.
				gameids = gameids.substring(0, gameids.length() - 1);
				SignedRequest<UcAddfavoritegames> req = new AddFavoriteCallback(this, this);
				UcAddfavoritegames.Input api = new UcAddfavoritegames.Input();
				api.setGameids(gameids);
				// isadd 1 tells the endpoint to add these ids rather than remove them.
				api.setIsadd(1);
				req.callApi("uc/addfavoritegames", api, UcAddfavoritegames.class, "数据发送中...");
			} else {
				CommonUtils.showToast(this, "请至少选择一款游戏关注");
			}
			break;

		default:
			break;
		}
	}
}
