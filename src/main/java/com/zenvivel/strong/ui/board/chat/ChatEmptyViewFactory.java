/*
 * Builds the chat list's empty-state row by inflating a layout through the owning fragment's
 * activity and giving it a fixed height.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.EmptyViewFactory;

class ChatEmptyViewFactory implements EmptyViewFactory {

    final ChatListFragment chatFragment;

    ChatEmptyViewFactory(ChatListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public View createEmptyView(AbsListView parent) {
        View view = LayoutInflater.from(chatFragment.getActivity()).inflate(R.layout.chat_list_empty, null, false);
        // The layout is inflated without a parent, so the row needs explicit AbsListView params:
        // full width and 400dp turned into pixels by CommonUtils.dpToPx; the parent argument is
        // ignored.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils
                .dpToPx(400f, chatFragment.getActivity())));
        return view;
    }

}
