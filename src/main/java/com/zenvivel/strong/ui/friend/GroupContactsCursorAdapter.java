/*
 * Fills the group contacts list from the cursor of GroupContactsFragment's loader. That cursor is
 * sorted by thread type, and a row gets a section title when its thread type differs from the row
 * above.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.CommonUtils;

class GroupContactsCursorAdapter extends android.support.v4.widget.CursorAdapter {

	final GroupContactsFragment fragment;
	
	public GroupContactsCursorAdapter(GroupContactsFragment fragment, Context context) {
		super(context, null, 0);
		this.fragment = fragment;
	}
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Each new row builds its holder once and keeps it in the tag, so bindView only looks it
		// up.
		GroupContactsItemHolder holder = new GroupContactsItemHolder(fragment, context);
		View itemView = holder.rootView;
		itemView.setTag(holder);
		return itemView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		GroupContactsItemHolder holder = (GroupContactsItemHolder) view.getTag();

		// All columns of the current row are read here, before the cursor is moved back one row
		// below.
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String bluev = cursor.getString(cursor.getColumnIndex("v"));
		int type = cursor.getInt(cursor.getColumnIndex("threadtype"));
		int avatarType = cursor.getInt(cursor.getColumnIndex("type"));
		int targetid = cursor.getInt(cursor.getColumnIndex("targetid"));
		String introduction = cursor.getString(cursor.getColumnIndex("introduction"));

		// section title only where the thread type differs from the previous row
		if (cursor.moveToPrevious()) {
			int previousType = cursor.getInt(cursor.getColumnIndex("threadtype"));
			holder.setTitle(type != previousType ? holder.getTypeLabel(type) : null);
		} else {
			holder.setTitle(holder.getTypeLabel(type));
		}

		holder.portrait.setUrl(CommonUtils.formatCountWithUnit(targetid, avatarType, bluev));
		holder.nicknameView.setText(nickname);
		holder.setIntroduction(introduction);
	}
	
}
