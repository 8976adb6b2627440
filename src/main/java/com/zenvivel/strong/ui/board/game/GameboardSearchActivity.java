/*
 * Runs a search screen with three result panes (games, content, partners) and two list overlays:
 * saved search history and suggestions. Typing requests server suggestions of a type chosen by the
 * active tab. Submitting through the keyboard's search action or the search button goes through
 * performSearch, which hides the overlays, passes the keyword to the active tab's fragment and
 * saves it at the front of a comma-joined history in preferences. searchState is 0 while history
 * shows and 2 after a search; at state 2 the back key or back button returns to history instead of
 * finishing. Launching with extra search_post equal to 1 fixes the screen on the content tab,
 * hides the tab strip, never adds the game fragment and skips suggestion requests.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.HomeSearchsuggest;
import com.zenvivel.strong.ui.friend.SearchFriendFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.AnimTabsView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class GameboardSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SearchBarListener {

	HDSearchBar searchBar;
	private AnimTabsView tabsView;

	private View gameView;
	private View postView;
	private View friendView;

	private GameSearchFragment gameTabFragment;
	private BoardSearchFragment postTabFragment;
	private SearchFriendFragment friendTabFragment;

	private ImageView backButton;

	private int tabIndex;
	private HDListFragment historyFragment;
	ItemBase<SearchKeyword> historyAdapter;
	LinearLayout historyLayout;

	LinearLayout recommendLayout;

	HDListFragment recommendFragment;

	ItemBase<SearchKeyword> recommendAdapter;
	private ArrayList<String> historyList;

	String keyword;

	ArrayList<SearchKeyword> suggestList;

	/**
	 * Only 0 (history showing) and 2 (results showing after a search) are assigned; back handling
	 * compares against 2.
	 */
	int searchState = 0;

	/**
	 * True only when the launching intent carried search_post exactly 1.
	 */
	private boolean searchPost = false;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_gameboard_search);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		SignedRequest.setFrom(101);

		Intent intent = getIntent();
		int search_post = 0;
		int gameid = -1;

		if (intent != null) {
			search_post = intent.getIntExtra("search_post", 0);
			gameid = intent.getIntExtra("gameid", -1);
		}

		searchPost = (search_post == 1 ? true : false);

		// Starts at -1 so the first switchTab call is not skipped by its unchanged-index early
		// return.
		tabIndex = -1;

		// init the views
		gameView = (View) findViewById(R.id.search_game_view);
		postView = (View) findViewById(R.id.search_post_view);
		friendView = (View) findViewById(R.id.search_friend_view);

		backButton = (ImageView) findViewById(R.id.search_back_btn);

		// init the search bar
		searchBar = (HDSearchBar) findViewById(R.id.search_search_bar);
		searchBar.setHDSearchBarListener(this);
		searchBar.setSearchBtn("搜索");

		searchBar.getSearchEdit().setFocusable(true);
		searchBar.getSearchEdit().setFocusableInTouchMode(true);
		searchBar.getSearchEdit().requestFocus();
		searchBar.getSearchEdit().requestFocusFromTouch();

		backButton.setOnClickListener(this);

		setupTabs(search_post);

		// In content-only mode gameTabFragment stays null; switchTab(1) below then keeps every
		// applyKeyword call on postTabFragment.
		if (search_post == 0) {
			gameTabFragment = (GameSearchFragment) addFragment(this, GameSearchFragment.class.getName(), null, "tag_game_tab_fragment0", R.id.search_game_view);
		} else {
			searchBar.getSearchEdit().setHint("找内容");
		}

		// A gameid of -1, the default when the extra is absent, leaves the bundle null, so the
		// content fragment gets no arguments.
		Bundle bundle = null;
		if (gameid != -1) {
			bundle = new Bundle();
			bundle.putInt("gameid", gameid);
		}

		postTabFragment = (BoardSearchFragment) addFragment(this, BoardSearchFragment.class.getName(), bundle, "tag_game_tab_fragment1", R.id.search_post_view);

		friendTabFragment = (SearchFriendFragment) addFragment(this, SearchFriendFragment.class.getName(), null, "tag_game_tab_fragment2", R.id.search_friend_view);

		// Opens on the content tab in content-only mode, otherwise on the games tab.
		switchTab(search_post == 0 ? 0 : 1);

		setupRecommend();
		setupHistory();

		// Screen opens in the history state, matching the visibility setupHistory just applied.
		searchState = 0;
	}

	/**
	 * Tab titles are added only in full mode, so the page listener exists only there and
	 * onPageSelected fires with 0, 1 or 2 in that order.
	 */
	private void setupTabs(int search_post) {
		// init the tabs
		tabsView = (AnimTabsView) findViewById(R.id.tabs);
		if (search_post == 0) {
			tabsView.setOnPageChangeListener(this);
			tabsView.addTab("找游戏");
			tabsView.addTab("找内容");
			tabsView.addTab("找伙伴");
		} else {
			tabsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the history list fragment declared in the layout, adds a clear-history footer and
	 * fills it from preferences; the tab strip is hidden while history shows.
	 */
	private void setupHistory() {
		historyLayout = (LinearLayout) findViewById(R.id.search_history);
		historyLayout.setVisibility(View.VISIBLE);
		tabsView.setVisibility(View.INVISIBLE);

		historyFragment = (HDListFragment) findFragment("tag_list_search_history_fragment");

		// init the list view
		historyAdapter = new SearchHistoryAdapter(this, this);
		historyFragment.setListAdapter(historyAdapter);
		historyFragment.getListView().setDivider(null);
		historyFragment.setOnRefreshListener((RefreshListener) null);
		historyFragment.getListView().setSelector(new ColorDrawable(0));
		historyFragment.getListView().setOnItemClickListener(new SearchHistoryItemClickListener(this));
		// Kept hidden until refreshHistoryList fills the adapter and shows the list.
		historyFragment.setListShown(false);
		
		TextView clearHistory = new TextView(this);
		clearHistory.setTextColor(getResources().getColor(R.color.color_g2));
		clearHistory.setGravity(Gravity.CENTER);
		clearHistory.setHeight(CommonUtils.dpToPx(55.0F, this));
		clearHistory.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		clearHistory.setText("清除历史记录");
		clearHistory.setOnClickListener(new ClearHistoryClickListener(this));
		
		historyFragment.getListView().addFooterView(clearHistory);

		historyFragment.setOnRefreshListener((RefreshListener) null);
		
		refreshHistoryList();
	}

	/**
	 * The suggestion overlay starts hidden; its list fragment comes from the layout by tag.
	 */
	private void setupRecommend() {
		recommendLayout = (LinearLayout) findViewById(R.id.search_recommend);
		recommendLayout.setVisibility(View.GONE);

		recommendFragment = (HDListFragment) findFragment("tag_list_search_recommend_fragment");

		// init the list view
		recommendAdapter = new SearchRecommendAdapter(this, this);
		recommendFragment.setListAdapter(recommendAdapter);
		recommendFragment.getListView().setDivider(null);
		recommendFragment.setOnRefreshListener((RefreshListener) null);
		recommendFragment.getListView().setSelector(new ColorDrawable(0));
		recommendFragment.getListView().setOnItemClickListener(new SearchRecommendItemClickListener(this));
		recommendFragment.setListShown(false);
	}

	/**
	 * type comes from onTextChanged: 4 on the games tab, 5 on content, 1 on partners; the response
	 * goes to SearchSuggestCallback, which also receives the input text.
	 */
	private void requestSuggest(String input, int type) {
		SignedRequest<HomeSearchsuggest> cb = new SearchSuggestCallback(this, this, input);
		HomeSearchsuggest.Input postData = new HomeSearchsuggest.Input();

		postData.setKeyword(input);
		postData.setType(type);

		cb.callApi("home/searchsuggest", postData, HomeSearchsuggest.class);
	}

	/**
	 * Rebuilds suggestList with saved history entries starting with key (type 0) first, then
	 * server words (type 1) in server order. Example: history [dota, dark, lol], key "d", words
	 * [diablo] gives dota(0), dark(0), diablo(1). Matching uses String.startsWith, so it is
	 * case-sensitive; historyList is never null here because loadSearchHistory always returns a
	 * list.
	 */
	void buildSuggestions(String key, ArrayList<HomeSearchsuggest.HomeSearchsuggestDataKeysItem> words) {
		if (suggestList == null)
			suggestList = new ArrayList<SearchKeyword>();

		// Cleared on every call so matches for an earlier key do not remain.
		suggestList.clear();
		Iterator<String> iter = historyList.iterator();
		while (iter.hasNext()) {
			String item = iter.next();
			if (item.startsWith(key)) {
				SearchKeyword sk = new SearchKeyword(this);
				sk.setType(0);
				sk.setKeyword(item);
				suggestList.add(sk);
			}
		}

		SearchKeyword sk;
		for (HomeSearchsuggest.HomeSearchsuggestDataKeysItem item : words) {
			sk = new SearchKeyword(this);
			sk.setType(1);
			sk.setKeyword(item.getWord());
			suggestList.add(sk);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Same reset as the hardware back key in onKeyDown: results go back to the history
		// overlay; otherwise the screen closes.
		case R.id.search_back_btn:
			if (searchState == 2) {
				tabsView.setVisibility(View.INVISIBLE);
				recommendLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				searchState = 0;
				searchBar.getSearchEdit().setText("");
				keyword = "";
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public void onTextChanged(HDSearchBar bar, String text) {

		String key = text;
		
		// Empty text returns to history; resetting keyword to "" lets the same text request
		// suggestions again when retyped.
		if (TextUtils.isEmpty(key)) {
			tabsView.setVisibility(View.INVISIBLE);
			recommendLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			searchState = 0;
			keyword = "";
		} else if (!searchPost) {
			// Skips repeated callbacks with unchanged text; since performSearch paths also set
			// keyword, text equal to the last searched term does not re-request suggestions.
			if (!key.equals(keyword)) {
				keyword = key;
				switch (tabIndex) {
				case 0:
					requestSuggest(keyword, 4);
					break;
				case 1:
					requestSuggest(keyword, 5);
					break;
				case 2:
					requestSuggest(keyword, 1);
					break;
				}
			}
		}
	}

	@Override
	public void onFocusChanged(HDSearchBar bar, boolean hasFocus) {

	}

	@Override
	public void onEditorAction(HDSearchBar bar, TextView tv, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			CommonUtils.hideKeyboard(this);

			// Reads the search bar's own edit field rather than the tv argument.
			keyword = bar.getSearchEdit().getText().toString();
			performSearch(keyword);
		}
	}

	/**
	 * Reloads history from preferences into historyList and rebuilds the adapter rows; the adapter
	 * is cleared only when the saved list has entries.
	 */
	private void refreshHistoryList() {
		historyList = loadSearchHistory();
		ArrayList<SearchKeyword> keywords = new ArrayList<SearchKeyword>();
		if (historyList != null && historyList.size() > 0) {
			historyAdapter.clear();
			SearchKeyword sw;
			Iterator<String> iter = historyList.iterator();
			while (iter.hasNext()) {				
				sw = new SearchKeyword(this);
				sw.keyword = iter.next();
				keywords.add(sw);
			}
		}

		historyAdapter.addItems(keywords);
		historyFragment.setListShown(true);
	}

	/**
	 * Splits the stored comma-joined string and drops empty pieces, so "a,,b" gives [a, b]; an
	 * absent or empty value gives an empty list, never null. A keyword containing a comma comes
	 * back as separate entries.
	 */
	private ArrayList<String> loadSearchHistory() {
		ArrayList<String> list = new ArrayList<String>();

		SharedPreferences prefs = PrefsUtil.getPreferences(this, "current_user");
		String history = prefs.getString("search_history", "");
		if (!TextUtils.isEmpty(history)) {
			String[] items = history.split(",");
			for (int i = 0; i < items.length; i++) {
				if (!items[i].isEmpty())
					list.add(items[i]);
			}
		}

		return list;
	}

	/**
	 * Writes newHistory first, then at most nine older entries, skipping any equal to it, so a
	 * repeated term moves to the front. Example: [x, y, z] with new y gives "y,x,z". The
	 * nine-entry cap is applied before skipping, so the stored list holds at most ten entries.
	 */
	private void saveSearchHistory(String newHistory, ArrayList<String> histories) {
		// An empty keyword leaves stored history unchanged.
		if (TextUtils.isEmpty(newHistory)) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(newHistory);
		if (histories != null) {
			Object[] objs = histories.toArray();
			int size = objs.length;
			if (size >= 10) {
				size = 9;
			}

			for (int i = 0; i < size; i++) {
				if (!objs[i].equals(newHistory)) {
					sb.append(",");
					sb.append(objs[i].toString());
				}
			}
		}

		SharedPreferences prefs = PrefsUtil.getPreferences(this, "current_user");
		// commit() writes synchronously and its boolean result is not checked.
		prefs.edit().putString("search_history", sb.toString()).commit();
	}

	@Override
	public void onSearchButtonClicked(HDSearchBar bar, View view) {
		CommonUtils.hideKeyboard(this, bar);
		keyword = bar.getSearchEdit().getText().toString();
		performSearch(keyword);
	}

	/**
	 * Empty input does nothing and keeps the current state. applyKeyword receives the keyword
	 * field, which both callers set to the same text just before calling.
	 */
	void performSearch(String key) {
		if (!TextUtils.isEmpty(key)) {
			searchState = 2;
			CommonUtils.hideKeyboard(this);
			applyKeyword(keyword);
			// Runs after results are requested; reloads preferences first so the save merges with
			// the latest stored list.
			saveSearchKeyword(key);
		}
	}

	private void saveSearchKeyword(String key) {
		historyList = loadSearchHistory();
		saveSearchHistory(key, historyList);

		refreshHistoryList();
	}

	/**
	 * Unchanged index returns early; any index other than 0 or 1 shows the partner pane.
	 */
	public void switchTab(int index) {
		if (tabIndex == index)
			return;

		tabIndex = index;

		if (index == 1) {
			postView.setVisibility(View.VISIBLE);
			gameView.setVisibility(View.GONE);
			friendView.setVisibility(View.GONE);
		} else if (index == 0) {
			gameView.setVisibility(View.VISIBLE);
			postView.setVisibility(View.GONE);
			friendView.setVisibility(View.GONE);
		} else {
			friendView.setVisibility(View.VISIBLE);
			gameView.setVisibility(View.GONE);
			postView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the tab strip after a search except in content-only mode, hides both overlays, and
	 * sends key to the fragment of the active tab; any tabIndex other than 0 or 1 goes to the
	 * partner fragment.
	 */
	public void applyKeyword(String key) {
		if (searchPost) {
			tabsView.setVisibility(View.GONE);
		} else {
			tabsView.setVisibility(View.VISIBLE);
		}
		historyLayout.setVisibility(View.GONE);
		recommendLayout.setVisibility(View.GONE);

		if (tabIndex == 1) {
			postTabFragment.search(key);
		} else if (tabIndex == 0) {
			gameTabFragment.search(key);
		} else {
			friendTabFragment.search(key);
		}
	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int index) {
		// Re-runs the current keyword on the newly selected tab, so switching tabs after a search
		// shows results for the same term.
		switchTab(index);
		applyKeyword(keyword);
		if (index == 0) {
			searchBar.getSearchEdit().setHint("搜游戏");
		} else if (index == 1) {
			searchBar.getSearchEdit().setHint("搜内容");
		} else if (index == 2) {
			searchBar.getSearchEdit().setHint("搜伙伴");
		}
	}

	/**
	 * @see ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Back always counts as handled: from results it returns to history, otherwise it finishes;
	 * other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchState == 2) {
				tabsView.setVisibility(View.INVISIBLE);
				recommendLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				searchState = 0;
				searchBar.getSearchEdit().setText("");
				keyword = "";
			} else {
				finish();
			}

			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
