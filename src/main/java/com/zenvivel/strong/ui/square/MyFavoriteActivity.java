/*
 * Shows the user's favorites as a paged list inside an HDListFragment found by tag from the
 * activity_list layout. Pulling down reloads from sequence 0, and pulling up asks for the next
 * page using the adapter's next sequence. Both go through loadFavorites and a FavoriteRequest.
 * Tapping an item opens a show or help content screen, chosen by the item's boardid.
 */
package com.zenvivel.strong.ui.square;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.PagedAdapter;
import com.zenvivel.strong.model.UcFavoritelist;
import com.zenvivel.strong.ui.board.game.GameboardHelpContentActivity;
import com.zenvivel.strong.ui.board.game.GameboardShowContentActivity;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class MyFavoriteActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	PagedAdapter<UcFavoritelist.UcFavoritelistDataFavoritesItem> adapter;

	@Override
	protected void setContentLayout() {
		super.setContentLayout();
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void initView() {
		super.initView();

		setupViews();
	}

	private void setupViews() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle("我的收藏");

		createAdapter();

		String tag = getResources().getString(R.string.tag_list_fragment);
		// The layout must contain a fragment with this tag; the calls below use it straight away.
		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag(tag);
		listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setSelector(new ColorDrawable(0));
		// The list starts hidden while the first request is in flight.
		listFragment.setListShown(false);
		listFragment.getListView().setOnItemClickListener(this);

		loadFavorites(true);
	}

	private void loadFavorites(boolean isRefresh) {
		SignedRequest<UcFavoritelist> request = new FavoriteRequest(this, this,
				isRefresh);
		UcFavoritelist.Input param = new UcFavoritelist.Input();
		// A refresh restarts at seq 0; loading more continues from the adapter's next seq, so the
		// adapter must already hold a page.
		param.setSeq(isRefresh ? 0L : adapter.getNextSeq());
		request.send("uc/favoritelist", param);
	}

	private void createAdapter() {
		adapter = new FavoriteAdapter(this, this);
	}

	@Override
	protected void onDestroy() {
		// The list fragment is removed by tag before the activity's own teardown.
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UcFavoritelist.UcFavoritelistDataFavoritesItem item = (UcFavoritelist.UcFavoritelistDataFavoritesItem) parent
				.getAdapter().getItem(position);
		
		// Only boardid 5 and 6 open a screen, each getting the item's resid under "args_resid";
		// any other boardid makes the tap do nothing.
		if(item.boardid == 5){
			//游戏秀
			Intent intent = new Intent(this,
					GameboardShowContentActivity.class);
			intent.putExtra("args_resid",
					item.resid);
			this.startActivity(intent);
		}else if(item.boardid == 6){
			//求助
			Intent intent = new Intent(this,
					GameboardHelpContentActivity.class);
			intent.putExtra("args_resid",
					item.resid);
			this.startActivity(intent);
		}
	
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadFavorites(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// Pull-up appends the next page instead of restarting at seq 0.
		loadFavorites(false);
	}
}
