/*
 * Handles the reply to a friend search. The results go into the fragment's search adapter, the
 * pull-to-refresh mode is set from the last-page flag, and focus returns to the search input on
 * both success and failure. Each instance takes a new id from a shared static counter, so a reply
 * is dropped once a newer search callback exists.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.widget.EditText;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.FriendSearch;

class FriendSearchCallback extends SignedRequest {

    final FriendListFragment fragment;
    final EditText searchInput;

    /**
     * Id of the newest search callback created so far. Example: creating callbacks A then B gives
     * A id 1 and B id 2, so a late reply to A is ignored.
     */
    private static int latestRequest;
    private final int requestId;

    FriendSearchCallback(FriendListFragment fragment, Context context, EditText input) {
        super(context);
        this.fragment = fragment;
        this.searchInput = input;
        this.requestId = ++latestRequest;
    }

    @Override
    public void onSuccess(ApiResponse respose) {
        handleSearchResult((FriendSearch) respose);
    }

    @Override
    public void onSuccess(Object object) {
        handleSearchResult((FriendSearch) object);
    }

    public void handleSearchResult(FriendSearch list) {
        super.onSuccess(list);

        // Only the reply to the most recently issued search is shown.
        if (requestId != latestRequest) {
            return;
        }

        FriendSearch.FriendSearchData data = list.getData();

        // The sequence and last-page values are stored on the adapter, and the old results are
        // cleared so the list holds only this reply's results.
        fragment.searchAdapter.setSeq(data.getSeq());
        fragment.searchAdapter.setLastPage(data.getLastpage());
        fragment.searchAdapter.clear();

        fragment.searchAdapter.addItems(data.getResults());

        // When the last-page flag is 1, only pull from start is allowed; any other value also
        // enables pulling from the end.
        fragment.getRefreshView().setMode(data.getLastpage() == 1
                ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        fragment.setListShown(true);
        fragment.getListView().finishAll();

        searchInput.requestFocus();
    }

    @Override
    public void onFail(Exception error, int code, String response) {
        super.onFail(error, code, response);

        searchInput.requestFocus();
    }

}
