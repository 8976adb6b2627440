/*
 * Shows the stored group rows (type 3) through a CursorLoader using FriendTable's variant 4 uri
 * and projection, and resyncs them from the server on a pull-down. The pull-down sends uc/contacts
 * asking for groups only, and MyGroupFullContactsCallback handles the reply. The list shows
 * whatever cursor the loader delivers next. A tap reads thread type, thread, target id, name and
 * group id from the tapped cursor row. It then opens either a discussion chat or the class screen.
 */
package com.zenvivel.strong.ui.friend;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的游戏班/讨论组：本地保存的群组，下拉从服务器重新同步。
 */
public class MyGroupFullActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		LoaderCallbacks<Cursor>, PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment listFragment;
	MyGroupFullCursorAdapter adapter;
	/**
	 * Checked state of each group by group id, filled from the last sync.
	 */
	Map<Integer, Boolean> selected = new HashMap<Integer, Boolean>();

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("我的游戏班/讨论组");

		adapter = new MyGroupFullCursorAdapter(this, this);
		listFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		// A transparent selector, so a pressed row shows no highlight.
		listFragment.getListView().setSelector(new ColorDrawable(0));
		listFragment.getListView().setOnItemClickListener(this);
		// Only pull-from-start is enabled, so pull-up never fires and onPullUpToRefresh is left
		// empty.
		listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
		listFragment.getRefreshView().setOnRefreshListener(this);
		listFragment.setAdapter(adapter);
		// Hidden until the loader's first cursor reaches onLoadFinished.
		listFragment.setListShown(false);

		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Type 3 rows, the ones the sync callback deletes and inserts again; the adapter's section
		// titles need each thread type kept together.
		String selection = AvatarTable.qualify("type") + "=?";
		String[] selectionArgs = { String.valueOf(3) };
		String sortOrder = FriendTable.qualify("threadtype") + " ASC, " + AvatarTable.qualify("pinyin") + " ASC";
		// Uses uri and projection variant 4, where MyGroupActivity uses 3. The tap handler reads a
		// groupid column from these rows.
		return new CursorLoader(this, FriendTable.getInstance().getContentUri(4, 0),
				FriendTable.getProjection(4), selection, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		listFragment.setListShown(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take the first list positions. Subtracting their count maps a tap to its
		// cursor row, and header taps come out negative and are skipped.
		int index = position - listFragment.getListView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(index);
		// Read from the threadtype column; the value chooses which screen opens.
		int displayType = cursor.getInt(cursor.getColumnIndex("threadtype"));
		String thread = cursor.getString(cursor.getColumnIndex("thread"));
		int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
		String name = cursor.getString(cursor.getColumnIndex("nickname"));
		int groupId = cursor.getInt(cursor.getColumnIndex("groupid"));

		// 210 opens the discussion's chat, 220 and 230 the class screen; other types do nothing.
		if (displayType == 210) {
			Navigator.openChat(this, thread, name, 210, targetId);
		} else if (displayType == 220 || displayType == 230) {
			// The class screen gets the thread type as read (220 or 230) and also the group id,
			// which the chat branch does not pass.
			Navigator.openBanji(this, thread, targetId, name, 0, displayType, groupId);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		// A new callback and input are built for each pull-down.
		MyGroupFullContactsCallback callback = new MyGroupFullContactsCallback(this, this);
		UcContacts.Input input = new UcContacts.Input();
		// Groups only, with avatars, since the last recorded sync time.
		input.setWithfriend(0);
		input.setWithgroup(1);
		input.setWithpub(0);
		input.setNeedavatar(1);
		input.setTm(UserSession.getInstance().getLastSyncTime());
		// Unlike the public-account sync, this request carries the session's last sync time.
		callback.callApi("uc/contacts", input, UcContacts.class);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
	}
}
