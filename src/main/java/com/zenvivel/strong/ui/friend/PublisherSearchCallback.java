/*
 * Applies one page of public-account search results to AddPublisherActivity. Each instance keeps
 * the keyword and page it was sent for, and results are applied only while the activity's keyword
 * still matches. Page 0 clears the adapter first, and the server's lastpage and seq are stored on
 * the adapter. The refresh indicator is completed only for matching replies, while the list is
 * shown for every reply.
 */
package com.zenvivel.strong.ui.friend;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PubSearch;
import com.zenvivel.strong.model.PubSearch.PubSearchData;

class PublisherSearchCallback extends SignedRequest {
    final AddPublisherActivity activity;
    final String keyword;
    final long page;

    PublisherSearchCallback(AddPublisherActivity activity, Fragment fragment, String keyword,
            long page) {
        // Built from a fragment rather than a plain context.
        super(fragment);

        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        PubSearch pubSearch = (PubSearch) response;
        handleSearchResult(pubSearch);
    }

    @Override
    public void onSuccess(Object response) {
        PubSearch pubSearch = (PubSearch) response;
        handleSearchResult(pubSearch);
    }

    public void handleSearchResult(PubSearch response) {
        super.onSuccess(response);

        PubSearchData data = response.getData();

        // For example, a reply sent for "game" after the user has typed "games" changes nothing
        // except showing the list.
        if (keyword.equals(activity.keyword)) {
            if (page == 0) {
                activity.adapter.clear();
            }
            activity.adapter.setCurrentIndex(data.getLastpage());
            activity.adapter.setTimeStamp(data.getSeq());
            activity.adapter.setItems(data.getPubs());

            // A lastpage of 1 turns pull-to-refresh off; any other value allows pulling from the
            // end.
            activity.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.DISABLED
                    : PullToRefreshBase.Mode.PULL_FROM_END);
            activity.listFragment.getRefreshView().onRefreshComplete();
            activity.listFragment.getListView().refreshAll();
        }

        // Runs for stale replies as well as matching ones.
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception error, int svrCode, String message) {
        super.onFail(error, svrCode, message);

        // On failure the refresh completes whatever the keyword is.
        activity.listFragment.getRefreshView().onRefreshComplete();
        activity.listFragment.setListShown(true);
        activity.listFragment.getListView().refreshAll();

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
