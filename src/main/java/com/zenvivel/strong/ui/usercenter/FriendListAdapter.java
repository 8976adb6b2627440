/*
 * Renders friend-list rows for FriendListFragment. Each row is backed by a UserListItemHolder that
 * is kept in the row view's tag, and the fragment's isMine and listType decide which action the
 * row offers.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class FriendListAdapter extends ItemBase implements Filterable {

    final FriendListFragment fragment;

    public FriendListAdapter(FriendListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A holder is built only when the list offers no recycled view. Stored as the tag, the
        // holder is reused on later calls without creating its views again.
        if (v == null) {
            UserListItemHolder holder = new UserListItemHolder(fragment, context);
            v = holder.itemView;
            v.setTag(holder);
        }

        bindItem((UserListItemHolder) v.getTag(), position);
        return v;
    }

    protected void bindItem(UserListItemHolder holder, int position) {
        // Items must be Common.FriendListFriendsItem or the cast fails. The avatar argument comes
        // from CommonUtils.formatCountWithUnit applied to the target id, atype and v, and the
        // fourth argument is always an empty string.
        Common.FriendListFriendsItem item = (Common.FriendListFriendsItem) getItem(position);
        holder.bind(item.getTargetid(), CommonUtils.formatCountWithUnit(item.getTargetid(),
                item.getAtype(), item.getV()), item.getNickname(), "");
        holder.bindAction(position, fragment.isMine, fragment.listType, item.getIsfriend(),
                item.getTargetid(), item.getNickname(), item.getThread());
    }

    @Override
    public Filter getFilter() {
        return null;
    }

}
