/*
 * Builds the placeholder shown when a FriendListFragment list is empty. The fragment's isMine flag
 * and listType decide the result: either the whole placeholder becomes a tap target routed to the
 * fragment's own click handler, or it only shows its text with the add action hidden.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.EmptyViewFactory;

class AddFriendEmptyViewFactory implements EmptyViewFactory {

    final FriendListFragment owner;

    AddFriendEmptyViewFactory(FriendListFragment parent) {
        owner = parent;
    }

    @Override
    public View createEmptyView(AbsListView parent) {
        View view = LayoutInflater.from
                (owner.getActivity()).inflate
                (R.layout.add_friend_empty, null, false);
        // Only the owner's own list of type 0 gets a tappable placeholder; every other combination
        // hides the add_action child instead.
        if (owner.isMine && owner.listType == 0) {
            view.setOnClickListener(owner);
        } else {
            view.findViewById(R.id.add_action).setVisibility(View.GONE);
        }
        // The placeholder is sized to fill the whole area in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

}
