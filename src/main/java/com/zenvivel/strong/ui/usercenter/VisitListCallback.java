/*
 * Handles the reply to one visitor-page request against the activity's adapter and listFragment.
 * On success it resets the list for seq 0, stores the reply's seq and last-page flag, appends the
 * visitors and turns load-more on or off. On failure it shows the message as a toast.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcVisitors;
import com.zenvivel.strong.util.CommonUtils;

/**
 * One page of visitors. seq 0 replaces the list, any other seq appends to it.
 */
class VisitListCallback extends SignedRequest<UcVisitors> {

    final VisitListActivity activity;
    final long seq;

    VisitListCallback(VisitListActivity activity, Context context, long seq) {
        super(context);
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onSuccess(UcVisitors result) {
        super.onSuccess(result);
        UcVisitors.UcVisitorsData data = result.getData();
        // Only the first page empties the adapter; a load-more reply is added after the rows
        // already shown.
        if (seq == 0) {
            activity.adapter.clear();
        }
        activity.adapter.setSeq(data.getSeq());
        activity.adapter.setLastPage(data.getLastpage());
        activity.adapter.addItems(data.getVisitors());
        // Lastpage 1 means no more pages, so load-more is switched off.
        activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
        // Runs after the items are added, so the empty view reflects the new page; the failure
        // path refreshes it too.
        activity.listFragment.updateEmptyState();
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        activity.listFragment.updateEmptyState();
        CommonUtils.showToast(activity, message);
    }
}
