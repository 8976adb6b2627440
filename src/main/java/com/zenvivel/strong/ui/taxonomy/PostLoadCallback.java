/*
 * Loads a post's details into the comments activity and then starts its comment list. bindPost
 * copies the game id, flag, title, summary, cover, master status, plugin flag and poll into the
 * activity, then refreshes the header and binds the post header. Comments are requested from page
 * 0 only after this succeeds. A failure toasts the message and finishes the activity on code -32.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.util.CommonUtils;

class PostLoadCallback extends SignedRequest {
    final TaxonomyCommentsActivity activity;

    PostLoadCallback(TaxonomyCommentsActivity activity, Fragment fragment) {
        super(fragment);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        bindPost((PostView) result);
    }

    @Override
    public void onSuccess(Object result) {
        bindPost((PostView) result);
    }

    public void bindPost(PostView postChapterView) {
        super.onSuccess(postChapterView);
        PostView.PostViewData data = postChapterView.getData();
        activity.gameId = data.getGameid();

        activity.applyFlag(data.getFlag());
        activity.title = data.getTitle();
        activity.summary = data.getSummary();
        // The first body image is the cover; a post with no images uses a value built from the
        // sender's account id, atype and v.
        activity.coverUrl = data.getBody().getImages().size() > 0 ? data.getBody().getImages().get(0) : CommonUtils.formatCountWithUnit(data
                .getSender()
                .getAccountid(), data.getSender().getAtype(), data.getSender().getV());
        activity.isMaster = data.getIsmaster() != 0;
        activity.refreshHeader();

        activity.postHeader.bindPostView(data, activity.inputBar);

        // 设置plugins
        activity.topicContent = data.getPlugins().getFlag();
        activity.poll = data.getPlugins().getPoll();

        activity.loadComments(activity.resid, 0);
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
        if (code == -32) {
            activity.finish();
        }
    }
}
