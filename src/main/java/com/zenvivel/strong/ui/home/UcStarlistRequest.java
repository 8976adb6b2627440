/*
 * Applies one uc/starlist page to UserRecommendListActivity. It wraps each star in a
 * UserRecommendItem, keeps the reply's seq on the adapter, and turns load-more on or off by the
 * last-page flag.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcStarlist;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles one uc/starlist page. seq 0 is a first page, which replaces the list.
 */
class UcStarlistRequest extends SignedRequest<UcStarlist> {
    final UserRecommendListActivity activity;
    final long seq;

    UcStarlistRequest(UserRecommendListActivity activity, Context context, long seq) {
        super(context);
        this.activity = activity;
        this.seq = seq;
    }

    @Override
    public void onSuccess(UcStarlist response) {
        super.onSuccess(response);
        UcStarlist.UcStarlistData data = response.getData();
        if (seq == 0) {
            activity.listAdapter.clearItems();
        }
        for (UcStarlist.UcStarlistDataStarsItem star : data.getStars()) {
            activity.listAdapter.addItem(new UserRecommendItem(star));
        }
        // The next seq comes from the reply, not from the last row. Any lastpage value other than
        // 1 sets the activity back as the listener, so a new first page turns paging on again.
        activity.listAdapter.lastSeq = data.getSeq();
        // The last page ends paging.
        activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
        activity.listFragment.updateEmptyState();
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        // A failed page keeps the rows already shown.
        CommonUtils.showToast(activity, message);
        activity.listFragment.updateEmptyState();
    }
}
