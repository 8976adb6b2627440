package com.zenvivel.strong.ui.certification;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ConsumptionList;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * The certified purchases of one game, newest first, paged by seq. Extras "game_id", "game_name"
 * and, optionally, "game_icon" and "title" (the screen title, else the game name).
 */
public class GameCertificationListActivity extends BaseActivity implements LoadMoreListener {

	GameCertificationListAdapter adapter;
	/**
	 * The list fragment of the layout.
	 */
	HDListFragment listView;

	int gameId;
	String gameName;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list_fragment);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		String title = null;
		Intent intent = getIntent();
		if (intent != null) {
			gameId = intent.getIntExtra("game_id", 0);
			gameName = intent.getStringExtra("game_name");
			title = intent.getStringExtra("title");
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// Without a game (the home header's list of every game) the list is titled as the game
			// page titles it.
			actionBar.setTitle(title != null ? title : gameName != null ? gameName : "认证用户");
		}

		listView = (HDListFragment) findFragment("tag_list_fragment");
		listView.getListView().setDivider(null);
		listView.getListView().setSelector(new ColorDrawable(0));
		listView.setRefreshEnabled(false);
		listView.setOnEmptyListener(new GameCertificationEmptyViewFactory(this));
		adapter = new GameCertificationListAdapter(this, this);
		listView.setListAdapter(adapter);
		loadPage(0);
	}

	/**
	 * seq 0 loads the first page; later pages pass the seq the adapter kept.
	 */
	private void loadPage(long seq) {
		SignedRequest<ConsumptionList> request = new CertificationListCallback(this, listView, seq);
		ConsumptionList.Input input = new ConsumptionList.Input();
		input.setGameid(gameId);
		input.setSeq(seq);
		request.callApi("consumption/list", input, ConsumptionList.class);
	}

	@Override
	public void onLoadMore() {
		loadPage(adapter.getTimeStamp());
	}
}
