/*
 * Lets the user pick a game and returns it to the caller. The full list loads from "game/list"
 * through GameListCallback. Non-empty search text queries "game/search" through
 * GameSearchCallback2, and emptying the text refills the list from allGames. Tapping a game row
 * finishes with RESULT_OK and the extras result_name, result_id and result_icon.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.GameSearch;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

import java.util.List;

public class GameboardSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener,SearchBarListener {

	private GameSelectHeader headerHolder;
	HDListFragment gameListFragment;
	ItemBase<Common.GameListItem> gameAdapter;
	/**
	 * Refills the adapter whenever the search text becomes empty.
	 */
	List<Common.GameListItem> allGames;

	String keyword;
	
	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		// Sets the image loader's square size to 60dp.
		getImageLoader().setSquareSize(CommonUtils.dpToPx(60.0F, this));
		
		// Init the title bar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("选择游戏");

		headerHolder = new GameSelectHeader(this, this);
		
		gameAdapter = new GameListAdapter(this, this);

		gameListFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		gameListFragment.getListView().setDivider(null);
		gameListFragment.getListView().setOnItemClickListener(this);
		// Added as non-selectable, so clicks on it are not delivered as items; list positions
		// shift by one, which onItemClick absorbs by reading from parent's adapter.
		gameListFragment.getListView().addHeaderView(headerHolder.view, null, false);
		gameListFragment.setAdapter(gameAdapter);
		gameListFragment.setListShown(false);
		
		loadGameList();		
	}

	@Override
	protected void onDestroy() {
		// Removes the list fragment by its tag before the superclass tears the activity down.
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Only game rows return a result; a tap whose item is any other type does nothing.
		if (item instanceof Common.GameListItem) {
			Common.GameListItem game = (Common.GameListItem) item;
			Intent result = new Intent();
			result.putExtra("result_name", game.getName());
			result.putExtra("result_id", game.getId_());
			result.putExtra("result_icon", game.getIcon());
			
			setResult(RESULT_OK, result);
			finish();
		}
	}
	
	private void loadGameList() {
		SignedRequest<GameList> cb = new GameListCallback(this, this);
		GameList.Input data = new GameList.Input();
		data.setNeedhistory(0);
		cb.callApi("game/list", data, GameList.class);
	}
	
	private void searchGames(String key, long timeStamp) {
		// Sends only the keyword; results are handled by GameSearchCallback2.
		SignedRequest<GameSearch> cb = new GameSearchCallback2(this, this);
		GameSearch.Input data = new GameSearch.Input();
		data.setKeyword(key);
		cb.callApi("game/search", data, GameSearch.class);
	}

	
	@Override
	public void onFocusChanged(HDSearchBar bar, boolean hasFocus) {
		
	}

	@Override
	public void onTextChanged(HDSearchBar bar, String text) {
		keyword = text;
		
		// Cleared before either branch; in the search branch the list stays empty until the search
		// response arrives.
		gameAdapter.clear();
		if(text.length()==0){
			gameAdapter.addItems(allGames);
		}else{
			searchGames(keyword,gameAdapter.getTimeStamp());
		}
		
		gameListFragment.getListView().finishAll();
	}

	@Override
	public void onEditorAction(HDSearchBar bar, TextView v, int actionId, KeyEvent event) {
		// Only hides the keyboard, since filtering already runs on each text change.
		CommonUtils.hideKeyboard(this);
		
	}

	@Override
	public void onSearchButtonClicked(HDSearchBar mSearchBar, View v) {
		
	}
}
