package com.zenvivel.strong.ui.certification;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ConsumptionUserlist;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * One user's certified purchases, for one game or (gameid -1) for all games, with the user's
 * spending level in the header. The own user also sees the entries waiting for review. Extras
 * "accountid", "gameid" and "game_name".
 */
public class UserGameCertificationListActivity extends BaseActivity implements LoadMoreListener {

	UserCertificationListAdapter adapter;
	/**
	 * The list fragment of the layout.
	 */
	HDListFragment listView;
	UserCertificationHeaderHolder headerHolder;

	int accountId;
	int gameId = -1;
	String gameName;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list_fragment);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		Intent intent = getIntent();
		if (intent != null) {
			accountId = intent.getIntExtra("accountid", 0);
			gameId = intent.getIntExtra("gameid", -1);
			gameName = intent.getStringExtra("game_name");
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(isCurrentUser(accountId) ? "我的消费认证" : "TA的消费认证");
		}

		listView = (HDListFragment) findFragment("tag_list_fragment");
		headerHolder = new UserCertificationHeaderHolder(this, this);
		// With a game the header shows that game's line, without one the profile and level.
		headerHolder.detailView.setVisibility(gameId != -1 ? View.VISIBLE : View.GONE);
		listView.getListView().addHeaderView(headerHolder.headerView, null, false);
		listView.getListView().setDivider(null);
		listView.getListView().setSelector(new ColorDrawable(0));
		listView.setRefreshEnabled(false);
		listView.setOnEmptyListener(new UserCertificateEmptyViewFactory(this));
		adapter = new UserCertificationListAdapter(this, this);
		listView.setListAdapter(adapter);
		loadPage(0);
	}

	boolean isCurrentUser(int accountId) {
		return UserSession.getInstance().isCurrentUser(accountId);
	}

	/**
	 * seq 0 loads the first page; later pages pass the seq the adapter kept.
	 */
	private void loadPage(long seq) {
		SignedRequest<ConsumptionUserlist> request = new UserCertificationListCallback(this, listView, seq);
		ConsumptionUserlist.Input input = new ConsumptionUserlist.Input();
		input.setAccountid(accountId);
		input.setGameid(gameId);
		input.setSeq(seq);
		request.callApi("consumption/userlist", input, ConsumptionUserlist.class);
	}

	@Override
	public void onLoadMore() {
		loadPage(adapter.getTimeStamp());
	}
}
