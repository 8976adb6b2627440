/*
 * Applies one page of group search results to AddGroupActivity. Each instance remembers the
 * keyword and page it was sent for. A reply is applied only while that keyword still equals the
 * activity's current keyword, so replies to older searches are dropped. Page 0 clears the adapter
 * before setItems; later pages call setItems without clearing. The server's lastpage value decides
 * whether pulling for more stays enabled.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupSearch;
import com.zenvivel.strong.model.GroupSearch.GroupSearchData;

class GroupSearchCallback extends SignedRequest {
    final AddGroupActivity activity;
    final String keyword;
    final long page;

    GroupSearchCallback(AddGroupActivity activity, Context context, String keyword, long page) {
        super(context);

        this.activity = activity;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        GroupSearch groupSearch = (GroupSearch) response;

        handleSearchResult(groupSearch);
    }

    @Override
    public void onSuccess(Object response) {
        GroupSearch groupSearch = (GroupSearch) response;

        handleSearchResult(groupSearch);
    }

    public void handleSearchResult(GroupSearch response) {
        super.onSuccess(response);

        GroupSearchData data = response.getData();

        // Drops stale replies. For example, if the user types "abc" and then "abcd" before the
        // first reply returns, that reply's keyword "abc" does not equal "abcd", so its results
        // are ignored.
        if (keyword.equals(activity.keyword)) {
            if (page == 0) {
                activity.adapter.clear();
            }
            // The server's lastpage is stored as the adapter's current index and seq as its time
            // stamp.
            activity.adapter.setCurrentIndex(data.getLastpage());
            activity.adapter.setTimeStamp(data.getSeq());
            activity.adapter.setItems(data.getResults());

            // A lastpage of 1 disables pull-to-refresh; any other value allows pulling from the
            // end.
            activity.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.DISABLED
                    : PullToRefreshBase.Mode.PULL_FROM_END);
            activity.listFragment.getListView().refreshAll();
        }

        // These run for stale replies too, so the refresh spinner stops and the list is shown
        // after every successful reply.
        activity.listFragment.getRefreshView().onRefreshComplete();
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception error, int svrCode, String message) {
        super.onFail(error, svrCode, message);

        activity.listFragment.getRefreshView().onRefreshComplete();
        activity.listFragment.setListShown(true);
        // On failure the list is redrawn with the items it already holds.
        activity.listFragment.getListView().refreshAll();

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
