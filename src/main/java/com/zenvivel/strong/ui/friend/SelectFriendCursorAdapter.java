/*
 * Cursor adapter listing contacts from SelectFriendActivity.queryContacts. The first cursor comes
 * from a null key, and filtering re-runs the query with the typed key on a background thread. Each
 * row shows the nickname as title, a check state and an avatar with its click handling removed.
 * The nickname column is also the text form used for filtering.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.CommonUtils;

public class SelectFriendCursorAdapter extends CursorAdapter {
	final SelectFriendActivity activity;

	public SelectFriendCursorAdapter(SelectFriendActivity activity, Context c) {
		super(c, activity.queryContacts(null), 0);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		FriendCell vo = new FriendCell(context);
		View convertView = vo.getView();

		convertView.setTag(vo);

		return convertView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		int targetid = cursor.getInt(cursor.getColumnIndex("targetid"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String v = cursor.getString(cursor.getColumnIndex("v"));

		FriendCell vo = (FriendCell) view.getTag();
		vo.setLetter(null);
		vo.setCheck(true, false);
		vo.setTitle(nickname, -1);
		vo.setContent(null);
		vo.iconView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(targetid, type, v), targetid);
		// setOnClickListener makes a view clickable even with a null listener, so
		// setClickable(false) has to come after it.
		vo.iconView.setOnClickListener(null);
		vo.iconView.setClickable(false);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence key) {
		return activity.queryContacts(key);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("nickname"));
	}
}
