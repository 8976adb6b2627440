/*
 * Callback for one page of comments. On success it shows the star counts, fills the activity's
 * adapter for that page and updates paging and the list fragment. On failure it toasts the server
 * message. Page 0 replaces the rows and later pages append, so pages must arrive in order.
 */
package com.zenvivel.strong.ui.commentstar;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class StarsLoadCallback extends SignedRequest {
    final GameCommentDetailActivity activity;
    /**
     * The page number requested; it decides whether rows are replaced or appended.
     */
    final long page;

    StarsLoadCallback(GameCommentDetailActivity activity, Fragment fragment, long page) {
        super(fragment);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onStarsLoaded((GameStars) response);
    }

    @Override
    public void onSuccess(Object object) {
        onStarsLoaded((GameStars) object);
    }

    public void onStarsLoaded(GameStars gameStars) {
        super.onSuccess(gameStars);
        GameStars.GameStarsData data = gameStars.getData();
        // The counts are refreshed on every page, not only the first.
        activity.showStarCounts(data);
        // Only page 0 clears the existing rows. Other pages leave them in place before addItems
        // runs.
        if (page == 0) {
            activity.adapter.clear();
        }
        ArrayList<Common.GameUserstar> stars = data.getComments();
        activity.adapter.addItems(stars);
        // The adapter keeps the server's last-page flag and seq from this response.
        activity.adapter.setLastPage(data.getLastpage());
        activity.adapter.setSeq(data.getSeq());
        // A lastpage of 1 removes the load-more listener so no further pages are requested. Any
        // other value sets the activity as listener, so it must implement LoadMoreListener or the
        // cast fails.
        activity.listFragment.setOnLoadMoreListener(data.getLastpage() == 1 ? null : (LoadMoreListener) activity);
        activity.listFragment.updateEmptyState();
        // Shown last, once the rows and the empty state are in place.
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception e, int err, String res) {
        super.onFail(e, err, res);
        CommonUtils.showToast(activity, res);
    }
}
