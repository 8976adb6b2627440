/*
 * Drives game search from an HDSearchBar. Each text change either switches the GameListActivity's
 * list to its search adapter and starts a search, or, when the text is empty, switches back to the
 * normal adapter. The other three search-bar callbacks do nothing.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

class SearchController implements SearchBarListener {
    String keyword;
    HDSearchBar searchBar;

    final GameListActivity activity;

    SearchController(GameListActivity activity, Context context) {
        this.activity = activity;
        keyword = "";
        searchBar = new HDSearchBar(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the full width and is as
        // tall as its content; AbsListView params are the type a view placed in a list takes.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
        searchBar.setLayoutParams(lp);
        searchBar.setHDSearchBarListener(this);
    }

    @Override
    public void onTextChanged(HDSearchBar hdSearchBar, String s) {
        EditText searchEdit = hdSearchBar.getSearchEdit();
        this.keyword = s;
        // A non-empty query sets searching and starts at seq 0, passing the edit field along.
        // Clearing the text also resets the refresh mode to pull-down only and finishes any
        // pending load.
        if (!TextUtils.isEmpty(s)) {
            activity.searching = true;
            activity.listFragment.getListView().setAdapter(activity.searchAdapter);
            searchEdit.requestFocus();
            activity.searchGames(s, 0, searchEdit);
        } else {
            activity.searching = false;
            activity.listFragment.getListView().setAdapter(activity.adapter);
            activity.listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            activity.listFragment.getListView().finishAll();
            searchEdit.requestFocus();
        }
    }

    @Override
    public void onFocusChanged(HDSearchBar hdSearchBar, boolean b) {

    }

    @Override
    public void onEditorAction(HDSearchBar hdSearchBar, TextView textView, int i, KeyEvent keyEvent) {

    }

    @Override
    public void onSearchButtonClicked(HDSearchBar hdSearchBar, View view) {

    }
}
