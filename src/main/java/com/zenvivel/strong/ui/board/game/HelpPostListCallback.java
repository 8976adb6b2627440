/*
 * Applies a post/list response to HelpListFragment. Both onSuccess overloads cast to PostList and
 * call applyPosts, which replaces or appends rows, updates the paging state and ends the refresh.
 * onFail also ends the refresh and shows the server message in a toast.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostList;

class HelpPostListCallback extends SignedRequest {
    final HelpListFragment fragment;

    HelpPostListCallback(HelpListFragment fragment, Fragment authFragment) {
        super(authFragment);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        applyPosts((PostList) apiResponse);
    }

    @Override
    public void onSuccess(java.lang.Object obj) {
        applyPosts((PostList) obj);
    }

    public void applyPosts(PostList listResponse) {
        super.onSuccess(listResponse);

        PostList.PostListData listData = listResponse.getData();

        // A timestamp of 0 marks a first-page request from requestPosts, so existing rows are
        // cleared and the header, which is requested only then, is applied.
        if (fragment.adapter.getTimeStamp() == 0) {
            fragment.adapter.clearItems();
            fragment.applyHeader(listData.getHeader());
        }

        fragment.adapter.setCurrentIndex(listData.getLastpage());
        // Storing the returned seq lets the next pull-up continue from this point.
        fragment.adapter.setTimeStamp(listData.getSeq());
        fragment.adapter.addItems(listData.getPosts());

        // A lastpage of 1 leaves only pull-down enabled; any other value enables pull-up as well.
        fragment.getRefreshView().setMode(listData.getLastpage() == 1 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshSuccessMessage);
        fragment.getListView().finishAll();
        fragment.setListShown(true);
    }

    @Override
    public void onFail(Exception exception, int statusCode, String errorMessage) {
        super.onFail(exception, statusCode, errorMessage);

        fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshFailMessage);
        fragment.getListView().finishAll();
        fragment.setListShown(true);

        Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
