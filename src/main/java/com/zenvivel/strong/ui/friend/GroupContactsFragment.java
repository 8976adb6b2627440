/*
 * Shows the user's groups from the local database and refreshes them from the server on
 * pull-to-refresh. A CursorLoader queries friend rows with avatar type 3, sorted by thread type
 * then pinyin, and feeds GroupContactsCursorAdapter. A refresh sends the contacts request with the
 * last sync time, and GroupContactsCallback writes the result into the tables this loader reads.
 * Tapping a row opens a chat or a class screen depending on its thread type.
 */
package com.zenvivel.strong.ui.friend;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

public class GroupContactsFragment extends HDListFragment implements LoaderCallbacks<Cursor>, RefreshListener {

	private GroupContactsCursorAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new GroupContactsCursorAdapter(this, getActivity());
        getListView().setDivider(null);
        setOnEmptyListener(new GroupEmptyViewFactory(this));
        // A fully transparent color drawable, so tapped rows show no selection highlight.
        getListView().setSelector(new ColorDrawable(0));

        setOnRefreshListener(this);
        setListAdapter(adapter);
        // The list stays hidden until onLoadFinished delivers the first cursor.
        setListShown(false);

        // Loader id 0 on the activity's loader manager, with this fragment receiving the
        // callbacks.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = AvatarTable.qualify("type") + "=?";
		String[] selectionArgs = { String.valueOf(3) };
		// Sorting by thread type first keeps each type contiguous, which the adapter's section
		// titles depend on.
		String sortOrder = FriendTable.qualify("threadtype") + " ASC, "
				+ AvatarTable.qualify("pinyin") + " ASC"; // 按类型排序, 然后姓名排序
		return new CursorLoader(getActivity(), 
				FriendTable.getInstance().getContentUri(
						4, 0), FriendTable
						.getProjection(4), selection, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		setListShown(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
    }
    
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The adapter item is the cursor already positioned at the tapped row.
		Cursor cursor = (Cursor) l.getAdapter().getItem(position);
		int displayType = cursor.getInt(cursor.getColumnIndex("threadtype"));
		String uk = cursor.getString(cursor.getColumnIndex("thread"));
		// targetid is read as a string and parsed back with Integer.valueOf for the navigation
		// calls.
		String targetid = cursor.getString(cursor.getColumnIndex("targetid"));
		String name = cursor.getString(cursor.getColumnIndex("nickname"));
		int groupid = cursor.getInt(cursor.getColumnIndex("groupid"));
		
		// Type 210 opens a chat; 220 and 230 open the class screen with groupid; any other type
		// does nothing.
		if(displayType==210){
			Navigator.openChat(getActivity(), uk,
							name, 210, Integer.valueOf(targetid));
		}else if(displayType == 220 ||
				displayType == 230){
			Navigator.openBanji(getActivity(), uk, Integer.valueOf(targetid), name, 0,
					displayType,groupid);
		}
		
	}

	@Override
	public void onRefresh() {
		/* 拉取通讯录 */
		loadGroupContacts();
	}
	
	private void loadGroupContacts() {
		GroupContactsCallback callback = new GroupContactsCallback(this, this);
		UcContacts.Input input = new UcContacts.Input();
		// Only groups are requested, with avatars; withfriend and withpub are 0.
		input.setWithfriend(0);
		input.setWithgroup(1);
		input.setWithpub(0);
		input.setNeedavatar(1);
		// The last sync time goes with the request; the callback stores the new one from the
		// response.
		input.setTm(UserSession.getInstance().getLastSyncTime());
		callback.callApi("uc/contacts", input, UcContacts.class);
	}
}
