/*
 * A friend row with a selection state. setSelected stores the flag and calls refresh, which makes
 * the check view visible and copies the flag onto it.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.ui.friend.FriendCell;

class MemberItemView extends FriendCell {
    final CreateClassMemberFragment outer;

    public MemberItemView(CreateClassMemberFragment fragment, Context context) {
        super(context);
        this.outer = fragment;
    }

    public void refresh() {
        this.checkView.setVisibility(View.VISIBLE);
        this.checkView.setSelected(this.selected);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        this.refresh();
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Starts false; MemberListAdapter sets it on every bind.
     */
    boolean selected;
}
