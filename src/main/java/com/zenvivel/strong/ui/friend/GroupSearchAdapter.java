/*
 * Renders group search results as FriendCell rows for AddGroupActivity. Each row highlights the
 * activity's current keyword in the group name and shows membership as "current/max". The action
 * button carries the group's target id as its tag, and its clicks go to the activity only for
 * groups not yet added.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.GroupSearch.GroupSearchDataResultsItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GroupSearchAdapter extends ItemBase<GroupSearchDataResultsItem> {
    final AddGroupActivity activity;

    GroupSearchAdapter(AddGroupActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendCell holder;

        // The default picture, the non-clickable icon and the button text are set once per new
        // view; recycled views keep them.
        if (convertView == null) {
            holder = new FriendCell(activity);
            holder.iconView.setDefaultResId(R.drawable.pic_person_02);
            holder.iconView.setClickable(false);
            convertView = holder.getView();
            convertView.setTag(holder);
            holder.actionButton.setText("申请加入");
        } else {
            holder = (FriendCell) convertView.getTag();
        }

        GroupSearchDataResultsItem item = getItem(position);
        holder.setLetter(null);
        holder.setHighlightTitle(item.getNickname(), activity.keyword);
        // For example, 12 current and 50 maximum members shows "12/50".
        holder.setContent(item.getCurrentmembercount() + "/" + item.getMaxmembercount());
        holder.iconView.setUrlAndAccountId(
                CommonUtils.formatCountWithUnit(item.getTargetid(), item.getAtype(), item.getV()),
                0);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setTag(Integer.valueOf(item.getTargetid()));
        // A joined group (isadded not 0) gets a null listener. Otherwise a recycled row could keep
        // the activity listener it had for an unjoined group.
        holder.actionButton.setOnClickListener(
                 item.getIsadded() == 0 ? activity : null);
        // Passes true for a joined group and false otherwise; the 2 is passed through to
        // setActionState unchanged.
        holder.setActionState(item.getIsadded() == 0 ? false : true, 2);

        return convertView;
    }
}
