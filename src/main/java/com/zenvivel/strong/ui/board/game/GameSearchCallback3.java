/*
 * Handles the game-search reply for GameListActivity. On success it replaces the search adapter's
 * items and paging values with the returned page, sets the pull-to-refresh mode, marks the refresh
 * as successful and ends the list's loading state. On both success and failure it returns focus to
 * the search field, when one was given.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.EditText;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameSearch;

class GameSearchCallback3 extends SignedRequest {
    final GameListActivity activity;
    final EditText text;

    GameSearchCallback3(GameListActivity activity, Context context, EditText text) {
        super(context);

        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.handleSearchResult((GameSearch)response);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleSearchResult((GameSearch)result);
    }

    public void handleSearchResult(GameSearch search) {
        super.onSuccess(search);
        GameSearch.GameSearchData data = search.getData();
        this.activity.searchAdapter.clear();
        // Stores the page's lastpage value and seq on the adapter along with its items.
        this.activity.searchAdapter.setLastPage(data.getLastpage());
        this.activity.searchAdapter.setSeq(data.getSeq());
        this.activity.searchAdapter.addItems(data.getGames());
        PullToRefreshBase.Mode mode;
        // A lastpage of 1 allows only pull-from-start; any other value also enables pulling from
        // the end.
        if (data.getLastpage() == 1) {
            mode = PullToRefreshBase.Mode.PULL_FROM_START;
        } else {
            mode = PullToRefreshBase.Mode.BOTH;
        }
        this.activity.listFragment.getRefreshView().setMode(mode);
        this.activity.isRefreshSuccess(this.activity.listFragment.getRefreshView(), this.activity.REFRESHSUCCESS);
        this.activity.listFragment.getListView().finishAll();
        // The text field may be null; focus is requested only when one was passed in.
        if (this.text != null) {
            this.text.requestFocus();
        }
    }

    @Override
    public void onFail(Exception exception, int code, String message) {
        super.onFail(exception, code, message);
        if (this.text != null) {
            this.text.requestFocus();
        }
    }
}
