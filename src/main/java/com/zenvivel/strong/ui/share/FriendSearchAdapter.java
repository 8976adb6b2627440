/*
 * Cursor adapter behind the friend search. Its first cursor comes from queryContacts(null), and
 * each filter constraint reruns queryContacts off the UI thread. newView builds a FriendListCell
 * and keeps it as the view's tag. bindView reads that tag back to fill in the nickname and
 * portrait from the current cursor row.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.CommonUtils;

import java.util.Locale;

public class FriendSearchAdapter extends CursorAdapter {

	final ShareToFriendActivity activity;

	public FriendSearchAdapter(ShareToFriendActivity activity, Context context) {
		// Flags 0 turn off auto-requery and content-observer registration, so the data changes
		// only when a new cursor arrives, e.g. from filtering.
		super(context, activity.queryContacts(null), 0);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor,
			ViewGroup parent) {
		FriendListCell cell = new FriendListCell(activity);
		View view = cell.view;
		// The cell is stored as the tag so bindView can reach its child views on recycled rows
		// without looking them up again.
		view.setTag(cell);
		return view;
	}

	@Override
	public void bindView(View view, Context context,
			Cursor cursor) {
		FriendListCell cell = (FriendListCell) view.getTag();

		String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
		String flag = cursor.getString(cursor.getColumnIndex("v"));
		int targetid = cursor.getInt(cursor.getColumnIndex("targetid"));
		int atype = cursor.getInt(cursor.getColumnIndex("type"));
		String letter = null;
		if (pinyin.length() > 0) {
			letter = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
		}
		cell.setLetter(null);
		cell.titleView
				.setText(cursor.getString(cursor.getColumnIndex("nickname")));
		// The portrait URL is built from the row's target id, type and "v" column by
		// CommonUtils.formatCountWithUnit.
		final String avatarUrl = CommonUtils
				.formatCountWithUnit(targetid, atype, flag);
		cell.icon.setUrl(avatarUrl);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.widget.CursorAdapter#runQueryOnBackgroundThread(java
	 * .lang.CharSequence)
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// CursorAdapter's filter calls this on a worker thread and then swaps the returned cursor
		// in with changeCursor.
		return activity.queryContacts(constraint);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.widget.CursorAdapter#convertToString(android.database
	 * .Cursor)
	 */
	@Override
	public CharSequence convertToString(Cursor cursor) {
		// The nickname is the text used when a filtered row is turned into a string, e.g. for a
		// chosen suggestion.
		return cursor.getString(cursor.getColumnIndex("nickname"));
	}

}
