/*
 * Lists the groups that follow a game, fetched from "board/classlist" for the game id taken from
 * the intent. A menu action opens CreateClassActivity for the same game, and a successful result
 * reloads the list from its first page. Tapping a group the user has already joined opens its
 * conversation through Navigator; tapping any other group opens ClassInfoActivity with the group's
 * id and type. Every load goes through loadClassList, which passes the list fragment and the
 * timestamp to JoinclassCallback.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardClasslist;
import com.zenvivel.strong.ui.board.group.ClassInfoActivity;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameboardJoinclassActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	/* package */HDListFragment listFragment;
	/* package */ItemBase<BoardClasslist.BoardClasslistDataGroupsItem> adapter;

	/**
	 * Defaults to 0 when the intent has no extra; it is sent with every request and passed to the
	 * create screen.
	 */
	private int gameId;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		final Intent intent = getIntent();
		if (intent != null) {
			gameId = intent.getIntExtra("args_gameid", 0);
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("关注本游戏的班组");

		adapter = new JoinclassAdapter(this, this);

		listFragment = (HDListFragment) findFragment(getResources().getString(
				R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		// Pulling is disabled, so the refresh callbacks below only run if another part of the
		// program changes the mode.
		listFragment.getRefreshView().setMode(
				PullToRefreshBase.Mode.DISABLED);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(false);

		// A timestamp of 0 asks for the first page.
		loadClassList(gameId, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuItem join = menu.add(Menu.NONE,
				R.id.actionbar_mygame_classlist_create, 1, "建班");
		MenuItemCompat.setShowAsAction(join,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Intent intent;
		switch (item.getItemId()) {
		case R.id.actionbar_mygame_classlist_create:
			intent = new Intent(this, CreateClassActivity.class);
			intent.putExtra("gameid", gameId);
			// 22208 is matched in onActivityResult so that only this screen's result triggers a
			// reload.
			startActivityForResult(intent, 22208);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 22208:
				// Reloads from timestamp 0, which brings in the newly created group.
				loadClassList(gameId, 0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Object object = parent.getAdapter().getItem(position);
		if (object instanceof BoardClasslist.BoardClasslistDataGroupsItem) {
			final BoardClasslist.BoardClasslistDataGroupsItem data = (BoardClasslist.BoardClasslistDataGroupsItem) object;
			// A nonzero isadded opens the group's thread directly; types 220 and 230 go to
			// openBanji, 210 to openChat, and any other type does nothing.
			if (data.getIsadded() != 0) {
				int type = data.getThread().getType();
				if (type == 220 || type == 230) {
					Navigator.openBanji(this, data.getThread().getThread(),
							data.getThread().getTargetid(), data.getThread()
									.getNickname(), 0, type, gameId);
				} else if (type == 210) {
					Navigator.openChat(this, data.getThread().getThread(),
							data.getThread().getNickname(),
							210, data.getThread()
									.getTargetid());
				}
			} else {
				// 进班介绍
				Intent intent = new Intent(this, ClassInfoActivity.class);
				intent.putExtra("groupid", data.getThread().getTargetid());
				intent.putExtra("grouptype", data.getThread().getType());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HDListView> listView) {
		// 不支持刷新
		loadClassList(gameId, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> listView) {
		// Continues paging from the timestamp the adapter holds, sent as seq.
		loadClassList(gameId, adapter.getTimeStamp());
	}

	private void loadClassList(int gameId, long timestamp) {
		// The same timestamp is given to the callback and sent as seq.
		SignedRequest<BoardClasslist> request = new JoinclassCallback(
				GameboardJoinclassActivity.this, listFragment, timestamp);

		BoardClasslist.Input input = new BoardClasslist.Input();
		input.setGameid(gameId);
		input.setSeq(timestamp);
		request.callApi("board/classlist", input, BoardClasslist.class);
	}
}
