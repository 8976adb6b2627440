/*
 * Renders one row per matched board post for BoardSearchFragment, reusing recycled row views and
 * highlighting the fragment's current keyword in each title.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.BoardSearch;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class BoardSearchAdapter extends ItemBase<BoardSearch.BoardSearchDataPostsItem> {
    final BoardSearchFragment fragment;

    BoardSearchAdapter(BoardSearchFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchPostCell cell;
        // A new row builds its SearchPostCell once and stores it as the view's tag. A recycled row
        // gets that same cell back from the tag, so the cast in the else branch depends on every
        // row here being made this way.
        if (convertView == null) {
            cell = new SearchPostCell(fragment, fragment.getActivity());
            convertView = cell.view;
            convertView.setTag(cell);
        } else {
            cell = (SearchPostCell) convertView.getTag();
        }

        BoardSearch.BoardSearchDataPostsItem item = getItem(position);
        cell.setTitleHighlighted(item.getTitle(), fragment.keyword);
        cell.setFrom(item.getFrom());
        cell.timeView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));

        return convertView;
    }
}
