/*
 * Adapter for public-account search results. It creates or reuses a PublisherCellHolder for each
 * row and refills it from the PubList item at that position. The holder's position and subscribed
 * state are reset on every bind, so a recycled row's subscribe button acts on its new item.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.Common.PubList;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class PublisherSearchAdapter extends ItemBase<PubList> {
    final AddPublisherActivity activity;

    PublisherSearchAdapter(AddPublisherActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublisherCellHolder holder;

        if (convertView == null) {
            // The activity serves both as the owner and as the context used for inflating.
            holder = new PublisherCellHolder(activity, activity);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (PublisherCellHolder) convertView.getTag();
        }

        PubList item = getItem(position);
        // The item's target id is also passed as the portrait's account id.
        holder.portrait
                .setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getTargetid(),
                        item.getAtype(), item.getV()), Integer.valueOf(item.getTargetid()));
        holder.setNicknameHighlighted(item.getNickname(), activity.keyword);
        holder.contentView.setText(item.getDesc());
        holder.setSubscriberCount(item.getSubscribercount());
        // Any nonzero isadded value counts as subscribed.
        holder.setSubscribed(item.getIsadded() != 0);
        holder.position = position;

        return convertView;
    }
}
