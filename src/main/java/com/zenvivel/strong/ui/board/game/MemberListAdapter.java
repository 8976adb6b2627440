/*
 * Cursor adapter for the member picker. newView builds a MemberItemView and stores it in the
 * view's tag. bindView fills it from the row's v, targetid, type and nickname columns and sets its
 * check state from the fragment's selectedIds.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.util.CommonUtils;

class MemberListAdapter extends CursorAdapter {
    final CreateClassMemberFragment outer;

    public MemberListAdapter(CreateClassMemberFragment fragment, Context context) {
        super(context, (Cursor)null, 0);
        this.outer = fragment;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MemberItemView itemView = new MemberItemView(this.outer, context);
        View view = itemView.getView();
        view.setTag(itemView);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MemberItemView itemView = (MemberItemView)view.getTag();

        String v = cursor.getString(cursor.getColumnIndex("v"));
        int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));

        // Rows in this list show no section letter.
        itemView.setLetter(null);

        // Both branches set the state from selectedIds, so a recycled row never keeps another
        // friend's check mark. The int is boxed before the lookup, so it matches the stored
        // Integer values.
        if (this.outer.selectedIds.contains(targetId)) {
            itemView.setSelected(true);
        }
        else {
            itemView.setSelected(false);
        }

        String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        itemView.setTitle(nickname, targetId);
        itemView.setContent(null);

        // The icon url is the result of CommonUtils.formatCountWithUnit applied to the target id,
        // type and v.
        String avatarUrl = CommonUtils.formatCountWithUnit(targetId, type, v);
        itemView.iconView.setUrl(avatarUrl);
    }
}
