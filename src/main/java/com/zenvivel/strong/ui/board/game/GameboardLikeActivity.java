/*
 * Lists the users who liked one resource, whose id comes from the "args_resid" extra. setupList
 * wires the list fragment from the layout before the first "board/likelist" request. Pull-down
 * reloads from timestamp 0, pull-up continues from the adapter's timestamp, and tapping a row
 * opens that liker's user center.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardLikelist;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameboardLikeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	/* package */HDListFragment listFragment;
	/* package */ItemBase<BoardLikelist.BoardLikelistDataLikedbyItem> adapter;

	private String resId;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		final Intent intent = getIntent();
		if (intent != null) {
			resId = intent.getStringExtra("args_resid");
		}

		setupList();
		loadLikes(resId, 0);
	}

	private void setupList() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("赞");

		adapter = new LikeAdapter(this, this);

		// The fragment is looked up by the tag it has in the layout, so that tag must match or
		// every call below fails.
		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnEmptyViewListener(null);
		listFragment.getListView().setOnItemClickListener(this);
		// Only the pull-down gesture is enabled here.
		listFragment.getRefreshView().setMode(
				PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(false);
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows that are not like entries are ignored.
		final Object object = parent.getAdapter().getItem(position);
		if (object instanceof BoardLikelist.BoardLikelistDataLikedbyItem) {
			final BoardLikelist.BoardLikelistDataLikedbyItem data = (BoardLikelist.BoardLikelistDataLikedbyItem) object;
			Navigator.openUserCenter(this, data.getLiker().getAccountid());
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HDListView> listView) {
		loadLikes(resId, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> listView) {
		loadLikes(resId, adapter.getTimeStamp());
	}

	private void loadLikes(String resId, long timestamp) {
		SignedRequest<BoardLikelist> request = new LikeCallback(
				GameboardLikeActivity.this, this);
		// The adapter records the timestamp being requested, 0 for a fresh load, before the call
		// goes out.
		adapter.setTimeStamp(timestamp);

		BoardLikelist.Input input = new BoardLikelist.Input();
		input.setResid(resId);
		input.setSeq(timestamp);
		request.callApi("board/likelist", input, BoardLikelist.class);
	}
}
