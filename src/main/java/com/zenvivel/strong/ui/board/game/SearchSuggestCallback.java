/*
 * Receives keyword suggestions for the search activity and builds the suggestion list through the
 * activity. It loads that list into the recommendation adapter and swaps the history panel for the
 * recommendation panel. A failure only runs the base class's handling, leaving both panels as they
 * were.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.HomeSearchsuggest;

import java.util.ArrayList;

class SearchSuggestCallback extends SignedRequest {
    final GameboardSearchActivity activity;
    final String keyword;

    SearchSuggestCallback(GameboardSearchActivity activity, Context context, String keyword) {
        super(context);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuggestions((HomeSearchsuggest) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuggestions((HomeSearchsuggest) response);
    }

    public void handleSuggestions(HomeSearchsuggest response) {
        super.onSuccess(response);

        ArrayList<HomeSearchsuggest.HomeSearchsuggestDataKeysItem> suggestions = response.getData().getKeys();
        // The adapter is filled from activity.suggestList, which is read after buildSuggestions
        // has been given the sent keyword and the returned keys.
        activity.buildSuggestions(keyword, suggestions);

        activity.recommendAdapter.clear();
        activity.recommendAdapter.setItems(activity.suggestList);

        activity.recommendFragment.updateEmptyState();
        activity.recommendFragment.setListShown(true);
        activity.historyLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.VISIBLE);
        // searchState becomes 1 only after the recommendation panel is visible.
        activity.searchState = 1;
    }

    @Override
    public void onFail(Exception exception, int statusCode, String statusText) {
        super.onFail(exception, statusCode, statusText);
    }
}
