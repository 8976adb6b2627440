/*
 * Lets the user pick a friend from locally stored friend rows shown through
 * SelectFriendCursorAdapter, under a search bar header. Typing passes the keyword to the adapter's
 * filter, and queryContacts builds the matching provider query. A pull-down calls uc/contacts
 * through FriendContactsSyncCallback to sync friends with avatars. In single mode a tap returns
 * the friend's targetid and nickname as the result and closes; with args_multiple set, a tap sets
 * no result.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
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
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.EmptyViewFactory;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

import java.util.Arrays;

/**
 * 选择好友。单选时返回所选好友的 id 和昵称。
 * 
 */
public class SelectFriendActivity extends BaseActivity implements
		View.OnTouchListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<HDListView>, EmptyViewFactory, SearchBarListener {

	HDListFragment listFragment;
	SelectFriendCursorAdapter adapter;
	private HDSearchBar searchBar;
	String keyword = "";
	/**
	 * Set from the args_multiple extra; stays false when the intent lacks it.
	 */
	private boolean multiple = false;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (intent != null) {
			multiple = intent.getBooleanExtra("args_multiple", false);
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("我的小伙伴");

		searchBar = new HDSearchBar(this);
		searchBar.setHDSearchBarListener(this);
		searchBar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,CommonUtils.dpToPx(48,this)));

		adapter = new SelectFriendCursorAdapter(this, this);

		listFragment = (HDListFragment) findFragment(getResources().getString(
				R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		// No built-in empty view, and createEmptyView also returns null, so an empty list shows
		// nothing extra.
		listFragment.getListView().setEmptyView(null);
		listFragment.getListView().setOnEmptyViewListener(this);
		listFragment.getRefreshView().setOnRefreshListener(this);
		// Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getListView().addHeaderView(searchBar, null, false);
		listFragment.setAdapter(adapter);
		listFragment.setListShown(true);
	}

	@Override
	protected void onDestroy() {
		// The list fragment is removed before the base onDestroy runs.
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Header rows shift positions: with one header, a tap at 3 reads cursor row 2, and a tap
		// on the search bar gives -1 and is ignored.
		int index = arg2 - listFragment.getListView().getHeaderViewsCount();
		if (index >= 0) {
			Cursor cursor = adapter.getCursor();
			cursor.moveToPosition(index);
			int targetId = cursor.getInt(cursor
					.getColumnIndex("targetid"));
			String nickname = cursor.getString(cursor
					.getColumnIndex("nickname"));

			// Only single selection returns a result.
			if (multiple == false) {
				Intent intent = new Intent();
				intent.putExtra("result_accountids",
						String.valueOf(targetId));
				intent.putExtra("result_nicknames", nickname);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onTextChanged(HDSearchBar searchBar, String text) {
		keyword = text;
		// Each text change re-runs the adapter's filter with the new keyword.
		adapter.getFilter().filter(keyword);
	}

	@Override
	public void onFocusChanged(HDSearchBar searchBar, boolean hasFocus) {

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
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadContacts();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {

	}

	@Override
	public View createEmptyView(AbsListView parentVew) {
		return null;
	}

	private void loadContacts() {
		SignedRequest<UcContacts> callback = new FriendContactsSyncCallback(
				this, this);
		UcContacts.Input value = new UcContacts.Input();
		// Asks for friends with avatars, but not groups or public accounts.
		value.setWithfriend(1);
		value.setWithgroup(0);
		value.setWithpub(0);
		value.setNeedavatar(1);

		callback.callApi("uc/contacts", value,
				UcContacts.class);

	}

	Cursor queryContacts(CharSequence ctx) {
		// Only rows whose qualified avatar type is 1; with text "ab" the selection gains "and
		// (nickname like ? or pinyin like ? or py like ?)" and all three arguments are "%ab%".
		String selection = AvatarTable.qualify("type") + "=" + 1;
		String[] selectionArgs = null;
		// Empty text keeps selectionArgs null and matches every type-1 row.
		if (!TextUtils.isEmpty(ctx)) {
			String str = "%" + ctx + "%";
			String pinyinQuery = " and (nickname like ? or pinyin like ? or py like ?)";
			selection += pinyinQuery;
			String[] patternStr = new String[3];
			Arrays.fill(patternStr, str);
			selectionArgs = patternStr;
		}
		// Results are sorted by the qualified pinyin column.
		Cursor cursor = getContentResolver().query(
				FriendTable.getInstance().getContentUri(3, 0),
				FriendTable.getProjection(3), selection, selectionArgs,
				AvatarTable.qualify("pinyin"));
		return cursor;
	}

}
