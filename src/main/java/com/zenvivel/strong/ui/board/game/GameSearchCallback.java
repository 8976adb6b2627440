/*
 * Applies a game search response to GameSearchFragment only when its keyword still equals the
 * fragment's keyword, so answers to older queries are discarded. A page-zero request clears the
 * list before the games are set. The server's seq is kept for the next pull-up request, and
 * lastpage chooses the pull mode. A failure ends the refresh, shows the list and toasts the status
 * text.
 */
package com.zenvivel.strong.ui.board.game;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameSearch;

class GameSearchCallback extends SignedRequest {
    final GameSearchFragment fragment;
    final String keyword;
    final long seq;

    GameSearchCallback(GameSearchFragment fragment, Fragment current, String keyword, long seq) {
        super(current);
        this.fragment = fragment;
        this.keyword = keyword;
        this.seq = seq;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleResult((GameSearch) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((GameSearch) response);
    }

    /**
     * Both onSuccess overloads end here, so the response is cast once and the base success
     * handling runs first.
     */
    public void handleResult(GameSearch response) {
        super.onSuccess(response);

        GameSearch.GameSearchData data = response.getData();
        // ignore results for a keyword that is no longer current
        if (this.keyword.equals(fragment.keyword)) {
            if (seq == 0) {
                fragment.adapter.clear();
            }

            fragment.adapter.setTimeStamp(data.getSeq());
            fragment.adapter.setCurrentIndex(data.getLastpage());
            fragment.adapter.setItems(data.getGames());

            // Example: a lastpage of 1 disables pulling, while a lastpage of 3 leaves
            // pull-from-end on so a pull-up can request more.
            fragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
            fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshSuccessMessage);

            fragment.getListView().finishAll();

            fragment.setListShown(true);
        }
    }

    @Override
    public void onFail(Exception exception, int statusCode, String statusText) {
        super.onFail(exception, statusCode, statusText);

        fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshFailMessage);
        fragment.getListView().stopRefresh();
        // The list is shown again so the hidden state set by search does not persist after an
        // error.
        fragment.setListShown(true);

        Toast.makeText(fragment.getActivity(), statusText, Toast.LENGTH_SHORT).show();
    }
}
