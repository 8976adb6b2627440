package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BgimageUserbgs;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Reply to loading one page of background images. pageIndex 0 means a fresh load that replaces the
 * list; other pages append.
 */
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
        // The current background is stored before items are added, so cells bound afterwards can
        // compare against it.
        activity.bgImage = data.getUserbg();
        activity.adapter.setCurrentIndex(data.getLastpage());
        activity.adapter.setTimeStamp(data.getSeq());
        // Only page 0 clears the list, so a refresh does not leave older pages in it.
        if (pageIndex == 0)
            activity.adapter.clear();
        activity.adapter.addItems(data.getImages());
        activity.refreshView
                .getPullToRefresh()
                .setMode(
                        data.getLastpage() == 1 ? Mode.PULL_FROM_START
                                : Mode.BOTH);
        activity.refreshView.setRefreshState(activity.REFRESHSUCCESS);
        activity.refreshView.getRefreshListView()
                .onRefreshComplete();
        // Refreshing is re-enabled on both success and failure, so a failed load can be retried.
        activity.refreshView.setRefreshable(true);
    }

    @Override
    public void onFail(Exception exception, int status, String message) {
        super.onFail(exception, status, message);
        activity.refreshView.setRefreshState(activity.REFRESHFAIL);
        activity.refreshView.getRefreshListView()
                .onRefreshComplete();
        activity.refreshView.setRefreshable(true);
        CommonUtils.showToast(activity, message);
    }
}
