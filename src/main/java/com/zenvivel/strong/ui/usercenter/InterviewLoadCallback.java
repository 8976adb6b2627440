/*
 * Applies a loaded interview index to InterviewDetailsActivity. On success it fills the question
 * list, clearing it first on a refresh, and marks the refresh as successful. It then shows the
 * cover image, icon, title, player and post counts, and the action bar title. On failure it shows
 * the error message and marks the refresh as failed. Both paths show the list and call finishAll,
 * so the refresh view leaves its loading state either way.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.InterviewIndex;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;

class InterviewLoadCallback extends SignedRequest {

    final InterviewDetailsActivity activity;
    final boolean refresh;

    InterviewLoadCallback(InterviewDetailsActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        onIndexLoaded((InterviewIndex) result);
    }

    public void onIndexLoaded(InterviewIndex result) {
        super.onSuccess(result);

        final InterviewIndex.InterviewIndexData data = result.data;

        activity.refreshHelper.setListShown(true);

        // Without refresh, the adapter is not cleared before setItems receives the new questions.
        if (refresh) {
            activity.questionAdapter.clear();
        }
        activity.isRefreshSuccess(activity.refreshHelper.getRefreshView() , activity.REFRESHSUCCESS);
        activity.questionAdapter.setItems(data.questions);
        activity.refreshHelper.getListView().finishAll();

        final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The cover is requested as a square of screen width, for example 1080 by 1080 on a
        // 1080-pixel-wide screen, while the URL asks for the SMALL image size.
        activity.coverView.setRequestParams(screenWidth, screenWidth, 0);
        activity.coverView.loadImageWithDefaults(CommonUtils.getSizedImageUrl(data.icon, ImageSize.SMALL),
                activity.getImageLoader());
        activity.iconView.setUrl(data.icon);
        activity.titleView.setText(data.name);
        activity.playersCountView.setText("小伙伴: " + data.players_count);
        activity.postsCountView.setText("主题: " + data.posts_count);

        activity.getSupportActionBar().setTitle(data.name);
    }

    @Override
    public void onFail(Exception e, int error, String message) {
        super.onFail(e, error, message);
        CommonUtils.showToast(activity, message);
        activity.refreshHelper.setListShown(true);
        activity.isRefreshSuccess(activity.refreshHelper.getRefreshView(), activity.REFRESHFAIL);
        activity.refreshHelper.getListView().finishAll();
    }
}
