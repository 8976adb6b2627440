/*
 * Lists games matching a keyword in a pull-to-refresh list and opens a game when one is tapped.
 * search either sends a first-page request or, for an empty keyword, clears the list. Pulling down
 * repeats page one, and pulling up continues from the adapter's timestamp. GameSearchCallback
 * reads keyword and adapter back from this fragment to apply results.
 */
package com.zenvivel.strong.ui.board.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameSearch;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameSearchFragment extends HDListFragment implements View.OnTouchListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<HDListView> {
    /**
     * Keyword of the latest search. The callback drops responses for other keywords, and the
     * adapter highlights this keyword.
     */
    String keyword;
    ItemBase<Common.GameListItem> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new GameSearchAdapter(this, getActivity());
        getListView().setDivider(null);
        getListView().setOnTouchListener(this);
        getListView().setOnItemClickListener(this);
        // Pulling is off until a response with a lastpage other than 1 turns pull-from-end on.
        getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
        getRefreshView().setOnRefreshListener(this);
        setAdapter(adapter);
        setListShown(true);
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
    }

    public void search(String newKeyword) {
        if (!TextUtils.isEmpty(newKeyword)) {
            // Stored before doSearch so the response's keyword check passes. The list stays hidden
            // until the callback shows it.
            this.keyword = newKeyword;
            setListShown(false);
            doSearch(newKeyword, 0);
        } else {
            this.keyword = "";
            adapter.clear();
            setListShown(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        doSearch(this.keyword, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        doSearch(this.keyword, adapter.getTimeStamp());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a GameListItem do nothing when tapped.
        if (item instanceof Common.GameListItem) {
            Common.GameListItem game = (Common.GameListItem) item;
            Navigator.openGameView(getActivity(), game.getId_(), game.getName());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideKeyboard(getActivity());
        }
        // Returns false so the list still scrolls and receives item clicks after the keyboard is
        // hidden.
        return false;
    }

    private void doSearch(String keyword, long seq) {
        SignedRequest<GameSearch> request = new GameSearchCallback(this, this, keyword, seq);
        // Records the seq being requested. On success, the callback replaces it with the server's
        // seq for the next pull-up.
        adapter.setTimeStamp(seq);

        GameSearch.Input input = new GameSearch.Input();
        input.setKeyword(keyword);
        input.setSeq(seq);
        request.callApi("game/search", input, GameSearch.class);
    }
}
