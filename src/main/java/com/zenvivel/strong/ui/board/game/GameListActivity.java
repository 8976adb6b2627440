/*
 * Lists games from the game/list API and lets the user search them, in one of two modes chosen by
 * the item_style extra. In style 1 the list is titled as recommendations and tapping a game opens
 * its page; in style 2 it acts as a picker that returns the tapped game's name, icon and id to the
 * caller and records the pick in a history file in private storage. Pull-down reloads either the
 * full list or the current search, and pull-up pages only through search results.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.GameSearch;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class GameListActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener2<HDListView> {

	/**
	 * Supplies the search bar placed in search_header and holds the current keyword.
	 */
	SearchController searchController;

	GameListAdapter2 adapter, searchAdapter;

	HDListFragment listFragment;

	/**
	 * Chooses what the pull gestures reload: the game list when false, the search keyword when
	 * true.
	 */
	boolean searching;

	/**
	 * 1 by default, including when the extra is absent; 2 turns on picker behaviour and the habit
	 * history.
	 */
	int itemStyle = 1;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_game_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		Intent intent = getIntent();
		if (intent != null) {
			itemStyle = intent.getIntExtra("item_style", 1);
		}
		listFragment = (HDListFragment) findFragment(getResources().getString(
				R.string.tag_list_fragment));
		adapter = new GameListAdapter2(this, this, itemStyle);
		searchAdapter = new GameListAdapter2(this, this, itemStyle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (itemStyle == 2) {
			getSupportActionBar().setTitle("选游戏");
			// History is read only in picker mode, before any game can be tapped and recorded.
			loadHabits();
		} else
			getSupportActionBar().setTitle("推荐游戏");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setSelector(new ColorDrawable(0));
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		searchController = new SearchController(this, this);
		((ViewGroup) findViewById(R.id.search_header))
				.addView(searchController.searchBar);
		listFragment.getListView().setAdapter(adapter);
		listFragment.setListShown(false);
		loadGames();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (itemStyle == 2) {
			Common.GameListItem game = (Common.GameListItem) parent
					.getAdapter().getItem(position);
			// 记录状态
			recordHabit(game.getId_());
			Intent intent = new Intent();
			intent.putExtra("game_name", game.getName());
			intent.putExtra("game_icon", game.getIcon());
			intent.putExtra("game_id", game.getId_());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			Common.GameListItem item = (Common.GameListItem) parent
					.getAdapter().getItem(position);
			Navigator.openGameView(this, item.getId_(), item.getName());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		if (!searching) {
			loadGames();
		} else {
			// Seq 0 restarts the search from its first page.
			searchGames(searchController.keyword, 0, null);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		if (searching) {
			// Paging continues from the timestamp held by the search adapter.
			searchGames(searchController.keyword, searchAdapter.getTimeStamp(),
					null);
		}
	}

	/**
	 * Ids of picked games, oldest first and without duplicates; the last entry is the most recent
	 * pick.
	 */
	ArrayList<Integer> habitIds = new ArrayList<Integer>();

	private void recordHabit(int id) {
		if (!habitIds.contains(id)) {
			habitIds.add(id);
		} else {
			// Removal goes by position: remove(int) drops the entry at index, whereas passing the
			// boxed id would call remove(Object). E.g. with [5, 9, 2], picking 9 gives [5, 2, 9].
			int index = habitIds.indexOf(id);
			habitIds.remove(index);
			habitIds.add(id);
		}
		// The whole list is rewritten to habit.out after every pick, replacing the file's previous
		// contents.
		FileOutputStream fos = null;
		try {
			fos = openFileOutput("habit.out", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(habitIds);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadHabits() {
		FileInputStream fis = null;
		try {
			fis = openFileInput("habit.out");
			ObjectInputStream ois = new ObjectInputStream(fis);
			// A missing or unreadable file prints a trace and leaves the current list unchanged,
			// which is empty on first use.
			habitIds = (ArrayList<Integer>) ois.readObject();
			ois.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
	}

	private void loadGames() {
		SignedRequest<GameList> req = new GameListCallback2(this, listFragment);
		GameList.Input input = new GameList.Input();
		// Only style 1 sets these favourite flags; the picker requests the list without them.
		if (itemStyle == 1) {
			input.setNeedfavorite(1);
			input.setFavoritefirst(0);
		}
		req.callApi("game/list", input, GameList.class);
	}

	final void searchGames(String kw, long seq, EditText et) {
		SignedRequest<GameSearch> req = new GameSearchCallback3(this, this, et);
		GameSearch.Input input = new GameSearch.Input();
		input.setKeyword(kw);
		input.setSeq(seq);
		req.callApi("game/search", input, GameSearch.class);
	}

}
