/*
 * Lists the people playing the game given by the "args_gameid" extra, in a pull-to-refresh list.
 * Pages come from the "game/userhistorylist" API through loadHistory. The first load and a pull
 * down ask with seq 0, a pull up passes the adapter's stored timestamp, and type is always 0.
 * Tapping a row opens that account's profile.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameUserhistorylist;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameboardVisitorActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<HDListView> {

	/**
	 * Stays 0 when the extra is missing, and is still sent as the game id.
	 */
	private int gameId = 0;
	
	HDListFragment listFragment;
	ItemBase<Common.Avatar> adapter;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (null != intent) {
			gameId = intent.getIntExtra("args_gameid", 0);
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("正在玩的人");

		adapter = new GameboardVisitorAdapter(this, this);
		
		listFragment = (HDListFragment)getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		// Only pull-from-start refresh is enabled on the refresh view.
		listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(false);

		loadHistory(gameId, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getAdapter().getItem(position);
		if (object instanceof Common.Avatar) {
			Common.Avatar vistorView = (Common.Avatar) object;
			// Profiles open only for account ids above 100, and taps on other rows are ignored.
			if (vistorView.getAccountid() > 100) {
				Navigator.openUserProfile(this, vistorView.getAccountid(), -1);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadHistory(gameId, 0, 0);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadHistory(gameId, 0, adapter.getTimeStamp());
	}


	private void loadHistory(int gameId, int type, long seq) {
		// seq goes to the callback as well as into the request input.
		UserHistoryCallback cbk = new UserHistoryCallback(this, this, seq);
		GameUserhistorylist.Input input = new GameUserhistorylist.Input();
		input.setGameid(gameId);
		input.setSeq(seq);
		input.setType(type);
		cbk.callApi("game/userhistorylist", input, GameUserhistorylist.class);
	}
}
