/*
 * Binds one visitor per row of the visit list, reusing convertView when the list passes one and
 * otherwise inflating usercenter_visit_list_item; each row gets a portrait, the nickname and the
 * formatted update time, and paging values stay in ItemBase.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.UcHome;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * Rows of the visitor list: avatar, nickname and the time of the visit.
 */
class VisitListAdapter extends ItemBase<UcHome.UcHomeDataVisitorsItem> {

    final VisitListActivity activity;

    VisitListAdapter(VisitListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The seq the last page returned, sent with the next load-more request.
     */
    long getLastSeq() {
        return getTimeStamp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when there is no row to recycle; a recycled row is bound
            // again below through the same three views, so nothing from its previous item
            // survives.
            convertView = LayoutInflater.from(context).inflate(R.layout.usercenter_visit_list_item, null, false);
        }
        UcHome.UcHomeDataVisitorsItem item = getItem(position);
        HDPortrait portrait = (HDPortrait) convertView.findViewById(R.id.portrait);
        // The placeholder is set on every bind, before the portrait gets its address and account
        // id.
        portrait.setDefaultResId(R.drawable.pic_person);
        portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.accountid, item.atype, item.v),
                item.accountid);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getNickname());
        ((TextView) convertView.findViewById(R.id.sub_title)).setText(
                CommonUtils.formatTimeString(item.getUpdatedtime()));
        return convertView;
    }
}
