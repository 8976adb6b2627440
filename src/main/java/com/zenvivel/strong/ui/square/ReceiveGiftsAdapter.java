/*
 * Binds each received gift to a privilege_list_cell row for ReceiveGiftsActivity. The price view
 * is hidden, and the submit view becomes a copy button wired to a CopyCodeClickListener for the
 * row's item. The name and the colored code are rewritten on every bind. Views are cached in a
 * ReceiveGiftsViewHolder kept as the row's tag.
 */
package com.zenvivel.strong.ui.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.PrivilegeGotitems;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

 class ReceiveGiftsAdapter extends ItemBase<PrivilegeGotitems.PrivilegeGotitemsDataItemsItem> {

     final ReceiveGiftsActivity activity;

     ReceiveGiftsAdapter(ReceiveGiftsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PrivilegeGotitems.PrivilegeGotitemsDataItemsItem item = getItem(position);
        ReceiveGiftsViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.privilege_list_cell,null,false);
            holder = new ReceiveGiftsViewHolder(activity);
            // Hiding happens only on inflation; a recycled row stays hidden because no bind path
            // makes it visible again.
            convertView.findViewById(R.id.privileg_money_view).setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.privileg_submit_view);
            holder.portraitView = (HDPortrait) convertView.findViewById(R.id.privileg_portrait_view);
            holder.moneyView = (TextView) convertView.findViewById(R.id.privileg_money_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.privileg_name_view);
            holder.numView = (TextView) convertView.findViewById(R.id.privileg_num_view);
            convertView.setTag(holder);
        }else{
            holder = (ReceiveGiftsViewHolder) convertView.getTag();
        }
        holder.titleView.setText("复制");
        // A new listener on each bind replaces the old one, so a recycled row copies the code of
        // its current item, not the item it first showed.
        holder.titleView.setOnClickListener(new CopyCodeClickListener(this, item));
        holder.nameView.setText(item.title);
        String str = "激活码: "+item.code;
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // "激活码: " is five characters, so the code starts at index 5. A null code is written as
        // "null", and its length of 4 still matches the text.
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gifts_quantity)),5,5+String.valueOf(item.code).length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.numView.setText(style);

        holder.portraitView.setUrl(item.image);
        return convertView;
    }
}
