/*
 * Applies one page of friend search results to AddFriendActivity. The first page replaces the
 * adapter contents and later pages are appended. Pull-to-load-more is turned off once the server
 * marks the last page. Success and failure both end the refresh and show the list.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;
import com.zenvivel.strong.model.FriendSearch.FriendSearchData;

class FriendSearchCallback extends SignedRequest {

    final AddFriendActivity activity;

    /**
     * Zero means the first page; after each reply the adapter keeps the seq the server returned,
     * for the next request.
     */
    final long seq;

    FriendSearchCallback(AddFriendActivity ac, Fragment fragment, long seq) {
        super(fragment);
        this.activity = ac;
        this.seq = seq;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSearchResult((FriendSearch) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSearchResult((FriendSearch) response);
    }

    public void handleSearchResult(FriendSearch response) {
        super.onSuccess(response);
        final FriendSearchData data = response.getData();
        // A non-zero seq appends, so results for a new keyword must start with seq 0, or they are
        // mixed into the old list.
        if (this.seq == 0)
            activity.adapter.clear();
        activity.adapter.setLastPage(data.getLastpage());
        activity.adapter.setSeq(data.getSeq());
        activity.adapter.addAll(data.getResults());
        // A lastpage of 1 disables pulling; any other value lets the user pull from the end to
        // fetch the next page.
        activity.listFragment
                .getRefreshView().setMode(
                        data.getLastpage() == 1 ?
                                PullToRefreshBase.Mode.DISABLED
                                :
                                        PullToRefreshBase.Mode.PULL_FROM_END
                );
        activity.isRefreshSuccess(
                activity.listFragment.getRefreshView(),
                activity.REFRESHSUCCESS);
        activity.listFragment.setListShown(true);
        activity.listFragment.getListView().finishAll();

        // With no keyword, the section header is shown only when this page has results; for
        // example, an empty results list hides it.
        if (activity.keyword.equals("")) {
            activity.headerView.sectionHeader.setVisibility(data.getResults().size() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFail(Exception e, int statusCode, String err) {
        super.onFail(e, statusCode, err);
        // Failure leaves the adapter contents untouched and only ends the refresh and loading
        // states.
        activity.isRefreshSuccess(
                activity.listFragment.getRefreshView(),
                activity.REFRESHFAIL);
        activity.listFragment.setListShown(true);
        activity.listFragment.getListView().finishAll();
        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();

    }
}
