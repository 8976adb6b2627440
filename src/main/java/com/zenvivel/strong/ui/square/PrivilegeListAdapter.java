/*
 * Binds each privilege item to a privilege_list_cell row in PrivilegeCenterActivity's list.
 * getView inflates a row once and caches its five views in a PrivilegeViewHolder stored as the
 * view's tag. On every call it rewrites all text and the portrait, so a recycled row shows only
 * the current item. The remaining count and the required wealth have their numbers colored
 * gifts_quantity.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.PrivilegeIndex;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

class PrivilegeListAdapter extends ItemBase<PrivilegeIndex.PrivilegeIndexDataItemsItem> {

    final PrivilegeCenterActivity activity;

    PrivilegeListAdapter(PrivilegeCenterActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PrivilegeIndex.PrivilegeIndexDataItemsItem item = getItem(position);
        PrivilegeViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the tag must be a
        // PrivilegeViewHolder set in this same branch.
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_list_cell, null, false);
            holder = new PrivilegeViewHolder(activity);
            holder.portraitView = (HDPortrait) convertView.findViewById(R.id.privileg_portrait_view);
            holder.moneyView = (TextView) convertView.findViewById(R.id.privileg_money_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.privileg_name_view);
            holder.numView = (TextView) convertView.findViewById(R.id.privileg_num_view);
            holder.levelView = (TextView) convertView.findViewById(R.id.privileg_level_view);
            convertView.setTag(holder);
        }else{
            holder = (PrivilegeViewHolder) convertView.getTag();
        }
        //剩余多少
        String str = "剩余: "+item.remains;
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The span starts after the four-character prefix "剩余: "; remains 5 gives "剩余: 5", with
        // index 4 up to 5 colored.
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gifts_quantity)),4,4+String.valueOf(item.remains).length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.moneyView.setText("价值：￥"+item.price);
        holder.nameView.setText(item.title);
        holder.numView.setText(style);
        holder.portraitView.setDefaultResId(R.drawable.com_defaultimg);
        holder.portraitView.setUrl(item.image);
        // levelView is made visible on every bind, whatever state the recycled row was in.
        holder.levelView.setVisibility(View.VISIBLE);

        //需要多少,才可以兑换
        String levelStr = "需要财富值: "+item.wealth;
        SpannableStringBuilder levelStyle = new SpannableStringBuilder(levelStr);
        // "需要财富值: " is seven characters, so wealth 1200 gives "需要财富值: 1200" with indices 7 up to
        // 11 colored.
        levelStyle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gifts_quantity)),7,7+String.valueOf(item.wealth).length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.levelView.setText(levelStyle);
        return convertView;
    }
}
