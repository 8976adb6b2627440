/*
 * Lists the locally stored group rows (avatar type 3) through a CursorLoader, grouped by thread
 * type and then sorted by pinyin. When the loader delivers, the cursor goes into
 * MyGroupCursorAdapter and the list is revealed. A tap reads the tapped row back out of that same
 * cursor. In picker mode the row's nickname and thread go back to the caller and the screen
 * closes. Otherwise thread type, thread, name and target id go to Navigator.openThreadByType.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;

/**
 * 我的游戏班/讨论组。args_type 为 2 时作为选择器，返回所选的名字和 thread。
 */
public class MyGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		LoaderCallbacks<Cursor> {

	HDListFragment listFragment;
	MyGroupCursorAdapter adapter;
	/**
	 * 2 makes a tap return result_name and result_thread; otherwise a tap opens the group.
	 */
	private int argsType;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_list);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		Intent intent = getIntent();
		if (intent != null) {
			// Stays 0 when there is no intent or no extra, so the screen then opens groups instead
			// of returning one.
			argsType = intent.getIntExtra("args_type", 0);
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("选择一个游戏班/讨论组");

		adapter = new MyGroupCursorAdapter(this, this);
		listFragment = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
		listFragment.getListView().setDivider(null);
		listFragment.getListView().setOnItemClickListener(this);
		listFragment.setAdapter(adapter);
		// Hidden until onLoadFinished supplies the first cursor.
		listFragment.setListShown(false);

		// Loader id 0. The loader manager keeps the query across configuration changes and calls
		// onLoadFinished each time the loader delivers a cursor.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onDestroy() {
		removeFragment(getResources().getString(R.string.tag_list_fragment));
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The stored groups (avatar type 3), each thread type together, then by name.
		String selection = AvatarTable.qualify("type") + "=?";
		String[] selectionArgs = { String.valueOf(3) };
		String sortOrder = FriendTable.qualify("threadtype") + " ASC, " + AvatarTable.qualify("pinyin") + " ASC";
		return new CursorLoader(this, FriendTable.getInstance().getContentUri(3, 0),
				FriendTable.getProjection(3), selection, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		listFragment.setListShown(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader is about to release it, so the list stops
		// reading from it.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views first. Subtracting them gives the cursor row, and a
		// tap on a header gives a negative index and is ignored.
		int index = position - listFragment.getListView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(index);
		String name = cursor.getString(cursor.getColumnIndex("nickname"));
		String thread = cursor.getString(cursor.getColumnIndex("thread"));

		if (argsType == 2) {
			Intent intent = new Intent();
			intent.putExtra("result_name", name);
			intent.putExtra("result_thread", thread);
			setResult(RESULT_OK, intent);
			// Finishing at once hands RESULT_OK and the extras back to the activity that started
			// this one for a result.
			finish();
		} else {
			// 210 opens the discussion's chat, 220 and 230 the class screen.
			int threadType = cursor.getInt(cursor.getColumnIndex("threadtype"));
			int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
			Navigator.openThreadByType(this, threadType, thread, name, 0, targetId);
		}
	}
}
