/*
 * Binds MyGroupActivity's group list to FriendCell rows from a cursor. Each row shows the group's
 * nickname, the same check state and an avatar URL, with a default image chosen by thread type.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class MyGroupCursorAdapter extends
android.support.v4.widget.CursorAdapter {

	final MyGroupActivity activity;
	
	public MyGroupCursorAdapter(MyGroupActivity activity, Context context) {
		super(context, null, 0);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		FriendCell holder = new FriendCell(activity);
		View itemView = holder.getView();
		// Set here and again in bindView, since a recycled cell may hold the other default image.
		holder.iconView.setDefaultResId(R.drawable.pic_person_02);
		itemView.setTag(holder);
		return itemView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String bluev = cursor.getString(cursor.getColumnIndex("v"));
		int targetid = cursor.getInt(cursor.getColumnIndex("targetid"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		int displayType = cursor.getInt(cursor.getColumnIndex("threadtype"));

		FriendCell holder = (FriendCell) view.getTag();
		holder.setLetter(null);
		// Every row gets the same check state; this adapter reads no selection column.
		holder.setCheck(true,false);
		holder.setTitle(nickname, -1);
		holder.setContent(null);
		// Thread types 220 and 230 use pic_person_02; any other type uses pic_person_03.
		if (displayType==220||displayType==230)
			holder.iconView.setDefaultResId(R.drawable.pic_person_02);
		else
			holder.iconView.setDefaultResId(R.drawable.pic_person_03);
		holder.iconView.setUrl(CommonUtils.formatCountWithUnit(targetid, type, bluev));
	}
	
}
