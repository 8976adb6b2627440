/*
 * Cursor-backed adapter for contact search on the chat-creation screen. It starts with the
 * unfiltered result of CreateChatActivity.queryContacts, and filtering reruns the same query with
 * the typed constraint on a background thread. Each row is a FriendCell stored as the view's tag
 * and filled from the nickname, targetid, type and v columns, with its check mark read from the
 * activity's checkedMembers.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.CommonUtils;

import java.util.Locale;

public class ContactSearchAdapter extends CursorAdapter {
    final CreateChatActivity activity;

    public ContactSearchAdapter(CreateChatActivity activity, Context context) {
        // A null constraint gives the initial, unfiltered cursor. Flags 0 registers no content
        // observer and no auto-requery, so new data arrives only through filtering.
        super(context, CreateChatActivity.queryContacts(activity, null), 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is stored as the tag so that bindView can reuse it on every rebind.
        FriendCell holder = new FriendCell(activity);
        View view = holder.getView();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FriendCell holder = (FriendCell) view.getTag();

        String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
        String v = cursor.getString(cursor.getColumnIndex("v"));
        int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));

        if (pinyin.length() > 0) {
            pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
        }

        holder.setLetter(null);
        // The check state is read fresh from checkedMembers by targetid on each bind, so a
        // recycled row shows its current contact's selection and not that of the contact it showed
        // before.
        holder.setCheck(false,
                activity.checkedMembers.get(cursor.getInt(cursor.getColumnIndex("targetid"))));
        holder.setTitle(cursor.getString(cursor.getColumnIndex("nickname")), -1);
        holder.setContent(null);
        holder.iconView.setUrl(CommonUtils.formatCountWithUnit(targetId, type, v));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        return CreateChatActivity.queryContacts(activity, constraint);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // CursorAdapter's filtering turns a chosen row into this text, so it is the row's
        // nickname.
        return cursor.getString(cursor.getColumnIndex("nickname"));
    }
}
