/*
 * Shows a ranking of helpers from the ranking/goodhelpers API in a pull-to-refresh list with a
 * header row. The rankType intent extra chooses the action-bar title and the header mode. It also
 * decides whether the request is scoped to the game id (type 0) or sent with 0. The first load in
 * initList and each pull-down refresh both go through loadRanklist.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.RankingGoodhelpers;
import com.zenvivel.strong.model.RankingGoodhelpers.RankingGoodhelpersDataHelpersItem;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameboardRanklistActivity extends BaseActivity implements OnItemClickListener,
		OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	ItemBase<RankingGoodhelpersDataHelpersItem> resultAdapter;
	RanklistHeaderHolder headerView;

	private String gameName;
	private int gameId;
	/**
	 * Rank type from the intent, defaulting to 0. Only 0 and 1 get a title in buildTitle.
	 */
	int rankType;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		Intent intent = getIntent();
		if (intent != null) {
			rankType = intent.getIntExtra("args_ranktype", 0);
			gameId = intent.getIntExtra("args_gameid", 0);
			gameName = intent.getStringExtra("args_gamename");
		}
		initList();
	}

	@Override
	protected void onDestroy() {
		removeFragment("tag_list_fragment");
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (rankType == 0) {
		}
		// Returns true so the menu is shown, but no items are added here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionbar_mygame_rank_info:
			Intent intent = new Intent(GameboardRanklistActivity.this, WebviewActivity.class);
			// Opens the web view at the configured URL for the rank info item, then defers to the
			// superclass.
			intent.putExtra("args_url", StrongConfig.bzUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initList() {
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(buildTitle(rankType));
		headerView = new RanklistHeaderHolder(GameboardRanklistActivity.this, this);
		headerView.setMode(rankType);
		resultAdapter = new GameboardRanklistAdapter(GameboardRanklistActivity.this, this);
		listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		// Pull from start only, so onPullUpToRefresh is never triggered.
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		ListView lv = listFragment.getListView();
		// The header is added as non-selectable, and it shifts adapter positions in the list by
		// one.
		lv.addHeaderView(headerView.rootView, null, false);
		listFragment.setAdapter(resultAdapter);

		// The list stays hidden while the first request is in flight.
		listFragment.setListShown(false);
		// Only rank type 0 is limited to this game; every other type requests with game id 0.
		loadRanklist(rankType == 0 ? gameId : 0);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadRanklist(rankType == 0 ? gameId : 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
	}

	/**
	 * Type 0 prefixes the game name, which reads "null" if the extra was missing. Type 1 has a
	 * fixed title, and any other value gives an empty title.
	 */
	private String buildTitle(int rankType) {
		String title = "";
		if (rankType == 0) {
			title = gameName + "帮主列表";
		} else if (rankType == 1) {
			title = "帮主榜";
		}
		return title;
	}

	/**
	 * Each call builds a new request, so a refresh sends a fresh ranking/goodhelpers call whose
	 * callback is given this activity.
	 */
	private void loadRanklist(int gameId) {
		SignedRequest<RankingGoodhelpers> request = new GameboardRanklistCallback(GameboardRanklistActivity.this, this);
		RankingGoodhelpers.Input input = new RankingGoodhelpers.Input();
		input.setGameid(gameId);
		request.callApi("ranking/goodhelpers", input, RankingGoodhelpers.class);
	}

}
