/*
 * Receives a page of the photo feed for PhotoPaperActivity and passes it to the activity's loader
 * and pull-to-refresh list. On success the loader's timestamp and index are set from the reply,
 * its items are cleared first when isRefresh is set, and the new feed items are appended. On
 * failure the message is toasted and the refresh is reported as failed. Both paths show the list
 * again and call finishAll on its list view.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoFeedlist;
import com.zenvivel.strong.util.CommonUtils;

class PhotoFeedCallback extends SignedRequest {

    final PhotoPaperActivity activity;

    /**
     * True for a refresh load: the loader's existing items are cleared before this page is added,
     * so the page replaces them instead of extending them.
     */
    final boolean isRefresh;

    PhotoFeedCallback(PhotoPaperActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        handleFeedlist((PhotoFeedlist) apiResponse);
    }

    @Override
    public void onSuccess(Object response) {
        handleFeedlist((PhotoFeedlist) response);
    }

    public void handleFeedlist(PhotoFeedlist feedlist) {
        super.onSuccess(feedlist);
        super.onSuccess(feedlist);
        activity.listFragment.setListShown(true);
        PhotoFeedlist.PhotoFeedlistData data = feedlist.data;

        // The timestamp and index must be set before the mode check below, because that check
        // reads the index back from the loader.
        activity.loader.setTimeStamp(data.seq);
        activity.loader.setCurrentIndex(feedlist.data.lastpage);
        if (isRefresh) {
            activity.loader.clearItems();
        }

        // The index taken from lastpage decides the mode: an index of 1 disables pulling, and any
        // other value allows pulling from the end for more.
        activity.listFragment.getRefreshView().setMode(activity.loader.getCurrentIndex() == 1 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
        activity.loader.addItems(data.feeds);
        activity.listFragment.getListView().finishAll();
    }

    @Override
    public void onFail(Exception exception, int statusCode, String msg) {
        super.onFail(exception, statusCode, msg);
        CommonUtils.showToast(activity, msg);
        activity.listFragment.setListShown(true);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
        activity.listFragment.getListView().finishAll();
    }
}
