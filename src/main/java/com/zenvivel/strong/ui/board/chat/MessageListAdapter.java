/*
 * Cursor-backed adapter for the chat message list that uses each row's contenttype column as its
 * view type, and a BubbleViewFactory builds and binds the matching row with one shared
 * ImageLoader. It is also the list's scroll listener, forwarding events to an optional delegate
 * and recording the scroll state. As a GroupDataListener it keeps the group member info and
 * checking-game data, which it exposes through getters.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GroupView.GroupViewData;
import com.zenvivel.strong.model.GroupView.GroupViewDataMembersItem;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.ui.board.group.GroupDataListener;

public class MessageListAdapter extends CursorAdapter implements
        AbsListView.OnScrollListener, GroupDataListener {
    private String[] memberInfo;
    private ChatItemFactory viewFactory;
    private ImageLoader imageLoader;
    private AbsListView.OnScrollListener scrollListener;
    private Common.GroupDetailCheckingame checkingGame;
    private int scrollState;

    public MessageListAdapter(FragmentActivity activity, boolean autoRequery) {
        // The adapter starts with no cursor, so the list is empty until one is set.
        super(activity, null, 0);
        // Shared loader with placeholder resources and a 100 pixel square size, handed to every
        // row binder.
        imageLoader = new ImageLoader(activity, R.drawable.pic_person01, -1,
                R.drawable.com_defaultimg).setSquareSize(100);
        viewFactory = new BubbleViewFactory();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // newView and bindView both ask createItem for the same type, so a row is bound by the
        // item kind that created it.
        int type = getItemViewType(cursor.getPosition());
        return viewFactory.createItem(type).newView(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int type = getItemViewType(cursor.getPosition());
        viewFactory.createItem(type).bindView(this, view,
                context, cursor, imageLoader);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each getItemViewType result to lie between 0 and this count minus 1, so
        // contenttype values must stay in that range.
        return MessageType.values().length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem moves the cursor to the position; with a closed cursor the type falls back to
        // the base class value.
        if (!getCursor().isClosed()) {
            Cursor cursor = (Cursor) getItem(position);
            if (cursor != null && !cursor.isClosed()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("contenttype"));
            }
        }
        return super.getItemViewType(position);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        this.scrollState = scrollState;
        // With more than 3 rows, a scroll-state change rebinds the visible rows so they can read
        // the new getScrollState value.
        if (getCount() > 3) {
            notifyDataSetChanged();
        }
        ChatFragment fragmet = (ChatFragment) ((BaseActivity) mContext)
                .findFragment("chat_fragment");
        ChatFragment mFragment = ( mContext instanceof BanjiActivity) ? ((BanjiActivity) mContext)
                .getChatFragment() : fragmet;
        if (mFragment != null) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    public String[] getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(String[] memberInfo) {
        this.memberInfo = memberInfo;
    }

    public Common.GroupDetailCheckingame getCheckingGame() {
        return checkingGame;
    }

    public void setCheckingGame(Common.GroupDetailCheckingame checkingGame) {
        this.checkingGame = checkingGame;
    }

    @Override
    public void onGroupChanged(GroupViewData data) {
        // Fills the pair with the account id and nickname of the member whose role is 9; with
        // several such members the last wins, and with none both entries stay null.
        String[] info = new String[2];
        for (GroupViewDataMembersItem member : data.getMembers()) {
            if (member.getRole() == 9) {
                info[0] = String.valueOf(member.getAccountid());
                info[1] = member.getNickname();
            }
        }
        this.memberInfo = info;
        this.checkingGame = data.getCheckingame();
        // Only a BanjiActivity host receives the group introduction.
        if ( mContext instanceof BanjiActivity) {
            ((BanjiActivity) mContext).setIntroduction(data.getIntroduction());
        }
    }

    @Override
    public void onCheckingameChanged(Common.GroupDetailCheckingame data) {
        this.checkingGame = data;
    }
}
