package com.zenvivel.strong.ui.board.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Runs a search for a tapped suggestion. Empty or null keywords are skipped. Otherwise the keyword
 * goes to the activity field and the search box, the cursor moves to the end of the new text, and
 * performSearch is called with it.
 */
class SearchRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final GameboardSearchActivity activity;

    SearchRecommendItemClickListener(GameboardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchKeyword searchKeyword = (SearchKeyword) parent.getItemAtPosition(position);
        if (!TextUtils.isEmpty(searchKeyword.keyword)) {
            activity.keyword = searchKeyword.keyword;
            activity.searchBar.getSearchEdit().setText(searchKeyword.keyword);
            // This must follow setText, so the length used is that of the newly set keyword.
            activity.searchBar.getSearchEdit().setSelection(activity.searchBar.getSearchEdit().getText().length());
            activity.performSearch(searchKeyword.keyword);
        }
    }
}
