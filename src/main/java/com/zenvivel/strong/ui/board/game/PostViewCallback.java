/*
 * Applies the post/view response for LoadState.loadPost to the shared activity state: flags, share
 * title, summary and image, master status and game info. It then refreshes the menu and calls
 * onPostViewLoaded; failures go to onPostViewFail.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.util.CommonUtils;

class PostViewCallback extends SignedRequest {
    final LoadState loadState;

    PostViewCallback(LoadState loadState, Context context) {
        super(context);
        this.loadState = loadState;
    }

    @Override
    public void onSuccess(ApiResponse data) {
        applyPost((PostView) data);
    }

    @Override
    public void onSuccess(Object data) {
        applyPost((PostView) data);
    }

    public void applyPost(PostView post) {
        super.onSuccess(post);
        PostView.PostViewData data = post.getData();
        // applyFlags runs before isMaster is set and already refreshes the menu, so the later
        // refreshMenu call is what shows or hides the master items for this post.
        loadState.applyFlags(data.getFlag());

        loadState.title = data.getTitle();
        loadState.summary = data.getSummary();
        // first body image, otherwise an image derived from the sender
        loadState.image = data.getBody().getImages().size() > 0 ? data.getBody().getImages().get(0) : CommonUtils.formatCountWithUnit(data.getSender().getAccountid(), data.getSender().getAtype(), data.getSender().getV());

        // Any nonzero ismaster counts as master; for example, 2 gives true.
        loadState.isMaster = data.getIsmaster() != 0;

        loadState.gameId = data.getGameid();
        loadState.gameName = data.getGamename();

        loadState.refreshMenu();
        loadState.onPostViewLoaded(post);
    }

    @Override
    public void onFail(Exception e, int statusCode, String error) {
        super.onFail(e, statusCode, error);

        loadState.onPostViewFail(statusCode, error);
    }
}
