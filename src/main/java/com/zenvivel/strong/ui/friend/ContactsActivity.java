/*
 * Lists the user's friends from the local contacts content provider in a searchable list. Tapping
 * a row opens the friend's user page, and a long press asks to delete the friend. Pulling down or
 * scrolling to the bottom sends the "uc/contacts" request, whose results ContactsCallback handles.
 * Typed search text goes to the cursor adapter's filter. queryContacts builds the provider query
 * with type 1 and an optional match on nickname, pinyin or py.
 */
package com.zenvivel.strong.ui.friend;

import android.app.AlertDialog;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.provider.ContactColumns;
import com.zenvivel.strong.db.provider.ContactsProvider;
import com.zenvivel.strong.model.FriendDelete;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.AppUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.EmptyViewFactory;
import com.zenvivel.strong.widget.OnBottomScrollListener;
import com.zenvivel.strong.widget.SearchBarListener;

/**
 * 通讯录
 */
public class ContactsActivity extends BaseActivity implements OnTouchListener,
		OnItemClickListener, OnItemLongClickListener,
		OnRefreshListener2<HDListView>, EmptyViewFactory, SearchBarListener,
		OnBottomScrollListener {

	HDListFragment listFragment;
	ContactsCursorAdapter adapter;
	private ContactsHeaderView headerView;
	/**
	 * The latest search text, empty until the search bar reports a change.
	 */
	String keyword = "";

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void initData() {
		super.initData();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("我的小伙伴");
		headerView = new ContactsHeaderView(this, this);
		adapter = new ContactsCursorAdapter(this, this);
		// The fragment tag comes from a string resource; onDestroy removes the fragment by the
		// same tag.
		listFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setEmptyView(null);
		// The empty-view listener is this activity, whose createEmptyView returns null.
		listFragment.getListView().setOnEmptyViewListener(this);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.getListView().setOnItemLongClickListener(this);
		// The header row is non-selectable and shifts list positions, so both item handlers
		// subtract the header count to reach the cursor row.
		listFragment.getListView().addHeaderView(headerView.rootView, null, false);
		listFragment.setAdapter(adapter);
		listFragment.setEmptyViewEnabled(true);
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With one header, tapping position 3 reads cursor row 2, and tapping the header gives -1
		// and returns.
		int index = position - listFragment.getListView().getHeaderViewsCount();
		if (index < 0)
			return;
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(index);
		int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
		Navigator.openUserPage(this, targetId);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same header offset as onItemClick; the row's targetid and thread go to
		// DeleteFriendListener, which runs only on the OK button.
		int index = position - listFragment.getListView().getHeaderViewsCount();
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(index);
		final int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
		final String thread = cursor.getString(cursor.getColumnIndex("thread"));

		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.dialog_title))
		.setMessage("确定删除该好友？")
		.setNegativeButton(getResources().getString(R.string.cancel), null)
		.setPositiveButton(getResources().getString(R.string.ok),
				new DeleteFriendListener(this, targetId, thread)).show();

		
		// Consuming the long press keeps a normal click from also opening the user page.
		return true;
	}

	@Override
	public void onScrolledToBottom(AbsListView view) {
		// Reaching the bottom re-sends the whole contacts request, the same as pull-down, since
		// loadContacts has no paging input.
		loadContacts();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadContacts();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {

	}

	@Override
	public View createEmptyView(AbsListView emptyView) {
		return null;
	}

	/**
	 * For key "li" the selection becomes the type=1 clause plus "and (nickname like ? or pinyin
	 * like ? or py like ?)", with "%li%" bound three times. An empty or null key leaves only the
	 * type clause and no args. Rows are ordered by pinyin, and the caller gets the open cursor.
	 */
	private Cursor queryContacts(CharSequence key) {
		String selection = ContactColumns.qualify("type") + "=1";
		String[] args = null;
		if (!TextUtils.isEmpty(key)) {
			String like = "%" + key + "%";
			selection += " and (nickname like ? or pinyin like ? or py like ?)";
			args = new String[] { like, like, like };
		}

		Cursor c = getContentResolver().query(
				ContactsProvider.getInstance().buildUri(3, 0),
				ContactsProvider.getProjection(3),
				selection, args, ContactColumns.qualify("pinyin"));
		return c;
	}

	@Override
	public void onTextChanged(HDSearchBar source, String text) {
		keyword = text;
		// The adapter's Filter runs the filtering asynchronously on each change, so the list
		// follows the typed text without a search button.
		adapter.getFilter().filter(keyword);
	}

	@Override
	public void onFocusChanged(HDSearchBar source, boolean focused) {
	}

	@Override
	public void onEditorAction(HDSearchBar source, TextView view, int actionId, KeyEvent event) {
		// The editor action only hides the keyboard, because filtering already happened as the
		// text changed.
		AppUtils.hideSoftInput(this);
	}

	@Override
	public void onSearchButtonClicked(HDSearchBar source, View view) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideSoftInput(this);
		// Returning false lets the touched view keep handling the event after the keyboard is
		// hidden.
		return false;
	}

	private void loadContacts() {
		SignedRequest<UcContacts> request = new ContactsCallback(this, this);
		UcContacts.Input input = new UcContacts.Input();
		// Requests friends with avatars but no groups and no public accounts.
		input.setWithfriend(1);
		input.setWithgroup(0);
		input.setWithpub(0);
		input.setNeedavatar(1);
		request.send("uc/contacts", input);
	}

	private void deleteFriend(int targetId, String thread) {
		// The thread is handed to the callback, and the request shows a progress indicator with
		// the "sending" text while it runs.
		SignedRequest<FriendDelete> request = new DeleteFriendCallback(this, this, thread);
		FriendDelete.Input input = new FriendDelete.Input();
		input.setAccountid(targetId);
		request.sendWithProgress("friend/delete", input, this, getResources().getString(R.string.sending));
	}

}
