/*
 * Keeps a grid of subscribed public accounts without a loader. reloadList queries the stored rows
 * of thread type 120 on every onResume and hands a fresh list of PublisherItem objects to
 * PublisherListAdapter. A pull-down sends uc/contacts for public accounts only, and
 * PublisherListCallback handles the reply. AddPublisherHeader sits above the grid as a header that
 * cannot be selected.
 */
package com.zenvivel.strong.ui.friend;

import android.database.Cursor;
import android.support.v7.app.ActionBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.ArrayList;

/**
 * 我的公众帐号：订阅的公众号三个一行，下拉从服务器重新同步。
 */
public class MyPublisherActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	PublisherListAdapter adapter;
	private AddPublisherHeader headerHolder;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("我的公众帐号");

		headerHolder = new AddPublisherHeader(this, this);
		adapter = new PublisherListAdapter(this, this);
		listFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		// The header is added before setAdapter and is marked not selectable.
		listFragment.getListView().addHeaderView(headerHolder.headerView, null, false);
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		// Shown at once; the first reloadList in onResume fills it right after creation.
		listFragment.setListShown(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Subscriptions made on the add or details screens show up on return.
		reloadList();
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	/**
	 * Rebuilds the grid from the stored public accounts (thread type 120), sorted by pinyin.
	 */
	final void reloadList() {
		// Each call builds a new list from scratch out of the current rows.
		ArrayList<PublisherItem> items = new ArrayList<PublisherItem>();
		// The query runs on the calling thread, which is the main thread when called from
		// onResume.
		Cursor cursor = getContentResolver().query(FriendTable.getInstance().getContentUri(3, 0),
				FriendTable.getProjection(3), FriendTable.qualify("threadtype") + "=?",
				new String[] { String.valueOf(120) }, AvatarTable.qualify("pinyin"));
		// A null cursor still lets the empty list reach setItems, so the grid is cleared rather
		// than left stale.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PublisherItem item = new PublisherItem(this);
				item.targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
				item.atype = cursor.getInt(cursor.getColumnIndex("type"));
				item.v = cursor.getString(cursor.getColumnIndex("v"));
				item.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
				item.thread = cursor.getString(cursor.getColumnIndex("thread"));
				items.add(item);
			}
			// Safe to close here because each PublisherItem has already copied its values out of
			// the row.
			cursor.close();
		}
		adapter.setItems(items);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		SignedRequest<UcContacts> callback = new PublisherListCallback(this, this);
		UcContacts.Input input = new UcContacts.Input();
		// Public accounts only, with avatars.
		input.setWithfriend(0);
		input.setWithgroup(0);
		input.setWithpub(1);
		input.setNeedavatar(1);
		// No last sync time is sent, unlike the group sync.
		callback.callApi("uc/contacts", input, UcContacts.class);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
	}
}
