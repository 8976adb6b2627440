/*
 * Binds conversation rows from a cursor into swipeable list items. newView wraps a Card2Holder
 * card in a SlideItemView and stores the holder as its tag; bindView reads that tag and fills in
 * the title, digest, relative time, unread badge and avatar from the current cursor row. The
 * thread type column decides the avatar's click target, its default image, and whether the notify
 * and identify icons show. For three thread types, bindView also runs a synchronous
 * content-resolver query per row. The adapter starts with a null cursor, so rows appear only after
 * a cursor is set on it.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.ui.card.Card2Holder;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.widget.ActionClickListener;
import com.zenvivel.strong.widget.GroupSettingClickListener;
import com.zenvivel.strong.widget.PublicDetailsClickListener;

class ConversationAdapter extends CursorAdapter {

    final ChatListFragment chatFragment;

    ImageLoader avatarLoader;

    public ConversationAdapter(ChatListFragment chatFragment, Context context) {
        super(context, null, 0);
        this.chatFragment = chatFragment;
        // The context must be castable to FragmentActivity, or construction throws ClassCastException. Avatars
        // are sized at 55dp.
        avatarLoader = new ImageLoader((FragmentActivity) context, R.drawable.pic_person01, R.drawable.pic_person_01c,
                R.drawable.pic_person_02c, R.drawable.pic_person_03c).setSquareSize(CommonUtils.dpToPx(55f, context));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        Card2Holder holder = new Card2Holder(context);
        View view = holder.getRootView();

        SlideItemView slideView = (SlideItemView) View.inflate(context, R.layout.conv_slide_view, null);
        slideView.setItemView(view);
        // The tag goes on the slide wrapper rather than the card root, because bindView receives
        // the wrapper returned here and reads the holder back from its tag.
        slideView.setTag(holder);
        return slideView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Card2Holder holder = (Card2Holder) view.getTag();
        int targetId = cursor.getInt(cursor.getColumnIndex("targetid"));

        // The avatar URL is built from the targetid, avatartype and v columns and is loaded at the
        // end of this method.
        String url = CommonUtils.formatCountWithUnit(
                targetId,
                cursor.getInt(cursor.getColumnIndexOrThrow("avatartype")),
                cursor.getString(cursor.getColumnIndexOrThrow("v")));
        int threadType = cursor.getInt(cursor.getColumnIndexOrThrow("threadtype"));
        // Types 210, 220 and 230 look up this target's notify value in the friend table to decide
        // the notify icon; every other type hides it.
        if (threadType == 230 || threadType == 220 || threadType == 210) {
            Cursor notifyCursor = context.getContentResolver()
                    .query(FriendTable.getInstance().getContentUri(1, 0),
                            new String[] { "notify" }, "targetid=?",
                            new String[] { String.valueOf(targetId) }, null);
            if (notifyCursor != null) {
                // The icon changes only when exactly one row matches. A value of 1 hides it and
                // any other value shows it. With no cursor, no rows or several rows, the recycled
                // view keeps its previous icon state.
                if (notifyCursor.getCount() == 1 && notifyCursor.moveToNext()) {
                    if (notifyCursor.getInt(0) == 1) {
                        holder.notifyIcon.setVisibility(View.GONE);
                    } else {
                        holder.notifyIcon.setVisibility(View.VISIBLE);
                    }
                }
                // The per-row query cursor is closed here because bindView runs each time a row
                // comes on screen.
                notifyCursor.close();
            }
        } else {
            holder.notifyIcon.setVisibility(View.GONE);
        }
        String thread = cursor.getString(cursor.getColumnIndexOrThrow("thread"));
        holder.titleView.setText(cursor.getString(cursor.getColumnIndex("nickname")));
        holder.contentView.setText(cursor.getString(cursor.getColumnIndex("digest")));
        holder.timeView.setText(CommonUtils.formatRelativeTime(
                cursor.getLong(cursor.getColumnIndex("timestamp")),
                false));
        holder.badgeView.setBadge(cursor.getInt(cursor.getColumnIndex("unread")));

        holder.avatarView.setAccountId(targetId);
        // This is the default avatar click target; it is replaced below for type 120 and for types
        // 210, 220 and 230.
        holder.avatarView.setOnClickListener(new ActionClickListener(chatFragment.getActivity(), targetId));

        // Every branch sets identifyIcon explicitly, because row views are recycled and would
        // otherwise keep the previous row's state.
        if (threadType == 120) {
            int acctId = cursor.getInt(cursor.getColumnIndexOrThrow("targetid"));
            holder.avatarView.setOnClickListener(new PublicDetailsClickListener(chatFragment.getActivity(), acctId, thread));
            holder.identifyIcon.setVisibility(View.VISIBLE);
        } else if (threadType == 220 || threadType == 230 || threadType == 210) {
            int groupId = cursor.getInt(cursor.getColumnIndexOrThrow("targetid"));
            holder.avatarView.setOnClickListener(new GroupSettingClickListener(chatFragment.getActivity(), groupId, thread,
                    threadType));
            holder.identifyIcon.setVisibility(View.GONE);
        } else {
            holder.identifyIcon.setVisibility(View.GONE);
        }

        // A row with threadtype 210 loads its URL with pic_person_03c as the default, 220 and 230
        // use pic_person_02c, and any other type uses pic_person01.
        if (threadType == 220) {
            holder.avatarView.loadUrlWithDefault(url, R.drawable.pic_person_02c);
        } else if (threadType == 230) {
            holder.avatarView.loadUrlWithDefault(url, R.drawable.pic_person_02c);
        } else if (threadType == 210) {
            holder.avatarView.loadUrlWithDefault(url, R.drawable.pic_person_03c);
        } else {
            holder.avatarView.loadUrlWithDefault(url, R.drawable.pic_person01);
        }
    }
}
