/*
 * Handles the reply to a paged background-list request for SettingChangeBgActivity. On success it
 * stores the user's background path and the paging data, replaces the adapter's items when
 * pageIndex is 0 and appends them otherwise, sets the pull-to-refresh mode and ends the refresh.
 * On failure it also ends the refresh and shows the list, then toasts the server message.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BgimageUserbgs;
import com.zenvivel.strong.util.CommonUtils;

class BgImagesCallback extends SignedRequest {
    final SettingChangeBgActivity activity;
    final long pageIndex;

    BgImagesCallback(SettingChangeBgActivity activity, Context context, long pageIndex) {
        super(context);
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Both onSuccess overloads cast the reply and share handleSuccess, so a reply of any other
        // type fails the cast.
        handleSuccess((BgimageUserbgs) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((BgimageUserbgs) response);
    }

    public void handleSuccess(BgimageUserbgs response) {
        super.onSuccess(response);
        BgimageUserbgs.BgimageUserbgsData data = response
                .getData();
        activity.bgPath = data.getUserbg();
        activity.bgAdapter.setCurrentIndex(data.getLastpage());
        activity.bgAdapter.setTimeStamp(data.getSeq());
        // Page 0 is a fresh load, so the old items are cleared before the new ones are added;
        // later pages append.
        if (pageIndex == 0)
            activity.bgAdapter.clear();
        activity.bgAdapter.addItems(data.getImages());
        // A lastpage of 1 leaves only pull-from-start enabled; any other value allows pulling from
        // both ends.
        activity.listFragment
                .getRefreshView()
                .setMode(
                        data.getLastpage() == 1 ? Mode.PULL_FROM_START
                                : Mode.BOTH);
        activity.listFragment.getRefreshView().setRefreshCompleteValue(activity.REFRESHSUCCESS);
        activity.listFragment.getRefreshView()
                .onRefreshComplete();
        // The list is shown on both success and failure, so a failed load can be retried.
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception exception, int status, String message) {
        super.onFail(exception, status, message);
        activity.listFragment.getRefreshView().setRefreshCompleteValue(activity.REFRESHFAIL);
        activity.listFragment.getRefreshView()
                .onRefreshComplete();
        activity.listFragment.setListShown(true);
        CommonUtils.showToast(activity, message);
    }
}
