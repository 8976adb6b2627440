/*
 * List adapter for a user center's recent visitors. Each row shows the visitor's portrait, the
 * visit time formatted by CommonUtils.formatTimeString, and a VIP badge for consumption level 7
 * and above. Rows are recycled through a HeadViewHolder kept in the row view's tag.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.UcHome;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

class VisitorsAdapter extends ItemBase<UcHome.UcHomeDataVisitorsItem> {
    final UsercenterActivity activity;

    VisitorsAdapter(UsercenterActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder holder;
        // A new row is inflated without a parent, and its holder stores the looked-up views so
        // that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.usercenter_visit_item, null, false);
            holder = new HeadViewHolder(activity);
            holder.portrait = (HDPortrait) convertView.findViewById(R.id.user_visit_avatar_view);
            // The portrait is made non-clickable so that it does not take the row's taps.
            holder.portrait.setClickable(false);
            holder.portrait.setDefaultResId(R.drawable.pic_person);
            holder.portrait.setCornerRadius(-1);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_visit_nickname_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.high_level_tag);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHolder) convertView.getTag();
        }
        UcHome.UcHomeDataVisitorsItem item = getItem(position);
        // The portrait URL uses the same account id, type and v formatting as the user card.
        holder.portrait.setUrl(CommonUtils.formatCountWithUnit(item.accountid, item.atype, item.v));
        // The text view named for the nickname shows the visit time, not a name.
        holder.nameText.setText(CommonUtils.formatTimeString(item.getUpdatedtime()));
        int levelCharge = item.getLevelconsumption();
        // Level 7 is the same threshold bindCard uses for special cards. Below it the badge is set
        // to GONE explicitly, because a recycled row could still show the badge of a previous
        // visitor.
        if (levelCharge >= 7) {
            holder.imageView.setImageResource(CommonUtils.getVipBadgeRes(levelCharge, true));
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }


        return convertView;
    }
}
