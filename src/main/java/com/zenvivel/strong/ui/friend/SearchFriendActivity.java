/*
 * Searches friends online by keyword through friend/search and lists results below a search bar
 * added as the list header. Every text change restarts the search at seq 0, while a pull-up
 * continues from the timestamp the adapter holds. Tapping a result opens that user's center;
 * tapping a row's action button sends a follow through FollowTextCallback. Touching the list or
 * submitting from the keyboard hides the soft keyboard.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.model.FriendSearch.FriendSearchDataResultsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

/**
 * Search online friend.
 * 
 */
public class SearchFriendActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView>, SearchBarListener {

	HDListFragment listFragment;
	ItemBase<FriendSearchDataResultsItem> adapter;
	private HDSearchBar searchBar;
	/**
	 * Last text from the search bar; both refresh handlers reuse it so paging keeps the same
	 * query.
	 */
	String keyword = "";

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("搜索小伙伴");

		searchBar = new HDSearchBar(this);
		searchBar.setHDSearchBarListener(this);
		// AbsListView.LayoutParams is used because the bar becomes a list header; its height is
		// 48dp converted to pixels.
		searchBar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(48, this)));

		adapter = new SearchFriendAdapter(this, this);

		listFragment = (HDListFragment) findFragment("tag_list_fragment");
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getListView().addHeaderView(searchBar, null, false);
		// Pull gestures start disabled; the refresh listener is registered for when the mode
		// allows them.
		listFragment.getRefreshView().setMode(Mode.DISABLED);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(true);
		listFragment.getListView().setOnTouchListener(this);

		// gain focus for seach bar
		searchBar.getSearchEdit().setFocusable(true);
		searchBar.getSearchEdit().setFocusableInTouchMode(true);
		searchBar.getSearchEdit().requestFocus();
		searchBar.getSearchEdit().requestFocusFromTouch();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The AdapterView's own adapter counts the header, so arg2 is used as is; the header row
		// is not a FriendSearchDataResultsItem and fails the instanceof check.
		Object obj = arg0.getAdapter().getItem(arg2);
		if (obj instanceof FriendSearchDataResultsItem) {
			FriendSearchDataResultsItem item = (FriendSearchDataResultsItem) obj;
			Navigator.openUserCenter(this, item.getTargetid());
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		searchFriends(keyword, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// Next page starts from the timestamp the adapter holds.
		searchFriends(keyword, adapter.getTimeStamp());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firend_action_btn:
			// The button's tag carries the friend id passed to doFriendAction.
			int tag = (Integer) v.getTag();
			doFriendAction((TextView) v, tag);
			break;
		}
	}

	@Override
	public void onTextChanged(HDSearchBar searchBar, String text) {
		keyword = text;
		searchFriends(keyword, 0);
	}

	@Override
	public void onFocusChanged(HDSearchBar searchBar, boolean hasFocus) {

		// Scrolls back to the top so the search bar and first results are visible.
		if (listFragment != null && listFragment.getListView() != null)
			listFragment.getListView().setSelection(0);
	}

	@Override
	public void onSearchButtonClicked(HDSearchBar searchBar, View v) {

	}

	@Override
	public void onEditorAction(HDSearchBar searchBar, TextView v, int actionId,
			KeyEvent event) {
		CommonUtils.hideKeyboard(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtils.hideKeyboard(this);
		// Returning false lets the list still handle scrolling and clicks.
		return false;
	}

	private void searchFriends(String keyword, long seq) {
		SignedRequest<FriendSearch> callback = new SearchFriendCallback(this,
				this, keyword, seq);
		// The seq is stored in the adapter before the request, so a later pull-up reads the value
		// just sent.
		adapter.setTimeStamp(seq);
		FriendSearch.Input input = new FriendSearch.Input();
		input.setKeyword(keyword);
		input.setSeq(seq);
		callback.callApi("friend/search", input,
				FriendSearch.class);
	}

	private void doFriendAction(TextView textView, int friendId) {
		new FollowTextCallback(this, this, textView).follow(friendId, 1);
	}
}
