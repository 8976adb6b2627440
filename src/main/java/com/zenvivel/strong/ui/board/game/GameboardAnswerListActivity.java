/*
 * Shows a paged list of help questions from the post/questionqueue API, filtered by type: 0 all, 1
 * answered, 2 unanswered. An action-bar submenu switches the filter and shows its label, and each
 * switch scrolls back to the top and reloads from the first page. Pull-down reloads the first
 * page, pull-up continues from the adapter's timestamp, and tapping a question opens its comment
 * screen with its resource, game name and game id.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.PostQuestionqueue;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameboardAnswerListActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener2<HDListView> {

	HDListFragment listFragment;

	ItemBase<PostQuestionqueue.PostQuestionqueueDataPostsItem> adapter;

	private SubMenu filterMenu;

	/**
	 * Starts from the args_type extra, 0 when absent; filterLabel shows any value other than 1 or
	 * 2 as all.
	 */
	private int filterType = 0;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		Intent intent = getIntent();
		if (intent != null) {
			filterType = intent.getIntExtra("args_type", 0);
		}
		setupList();
	}

	@Override
	protected void onDestroy() {
		// The list fragment is removed by its tag before the activity is torn down.
		removeFragment("tag_list_fragment");
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		filterMenu = menu.addSubMenu(Menu.NONE,
				R.id.actionbar_mygame_help_answerlist_filter, 1,
				filterLabel(filterType));
		filterMenu.add(Menu.NONE, R.id.actionbar_mygame_help_answerlist_all,
				Menu.NONE, filterLabel(0));
		filterMenu.add(Menu.NONE,
				R.id.actionbar_mygame_help_answerlist_answered, Menu.NONE,
				filterLabel(1));
		filterMenu.add(Menu.NONE,
				R.id.actionbar_mygame_help_answerlist_no_answer, Menu.NONE,
				filterLabel(2));
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the filter stays visible in the action bar.
		android.support.v4.view.MenuItemCompat.setShowAsAction(filterMenu.getItem(), 2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionbar_mygame_help_answerlist_all:
			filterType = 0;
			listFragment.getListView().setSelection(0);
			loadQuestions(filterType, 0);
			break;
		case R.id.actionbar_mygame_help_answerlist_answered:
			filterType = 1;
			listFragment.getListView().setSelection(0);
			loadQuestions(filterType, 0);
			break;
		case R.id.actionbar_mygame_help_answerlist_no_answer:
			filterType = 2;
			listFragment.getListView().setSelection(0);
			loadQuestions(filterType, 0);
			break;
		}
		// Runs for every selected item, including ones not handled above, which simply reapply the
		// current label.
		filterMenu.getItem().setTitle(filterLabel(filterType));
		return super.onOptionsItemSelected(item);
	}

	private String filterLabel(int index) {
		return index == 1 ? "已答" : (index == 2 ? "未答" : "全部");
	}

	private void setupList() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("求助速递");
		adapter = new AnswerListAdapter(this, this);
		// The layout must already hold a fragment tagged tag_list_fragment; it is used here
		// without a null check.
		listFragment = (HDListFragment) getSupportFragmentManager()
				.findFragmentByTag("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(false);
		// First load uses the filter taken from the intent.
		loadQuestions(filterType, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getAdapter().getItem(position);
		// Rows of any other type are ignored.
		if (object instanceof PostQuestionqueue.PostQuestionqueueDataPostsItem) {
			PostQuestionqueue.PostQuestionqueueDataPostsItem item = (PostQuestionqueue.PostQuestionqueueDataPostsItem) object;
			Intent intent = new Intent(this, GameboardCommentActivity2.class);
			intent.putExtra("args_resid", item.getResid());
			intent.putExtra("args_gamename", item.getGamename());
			intent.putExtra("args_gameid", item.getGameid());
			startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadQuestions(filterType, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadQuestions(filterType, adapter.getTimeStamp());
	}

	private void loadQuestions(int type, long seq) {
		SignedRequest<PostQuestionqueue> req = new AnswerListCallback(this,
				this);
		// The requested seq is stored on the adapter before the call, so a first-page load puts 0
		// there ahead of the new results.
		adapter.setTimeStamp(seq);
		PostQuestionqueue.Input input = new PostQuestionqueue.Input();
		input.setSeq(seq);
		input.setType(type);
		req.callApi("post/questionqueue", input, PostQuestionqueue.class);
	}

}
