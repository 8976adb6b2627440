/*
 * Shows board posts matching a keyword in a pull-to-refresh list. search either starts a
 * first-page request or, for an empty keyword, clears the list. Pulling down repeats the first
 * page, and pulling up asks for the page after the adapter's stored timestamp. Each request is a
 * BoardSearchCallback that reads keyword and adapter back from this fragment, so both must be set
 * before a response arrives. Touching the list hides the keyboard.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardSearch;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class BoardSearchFragment extends HDListFragment
        implements View.OnTouchListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<HDListView> {
    /**
     * Current search text. The callback drops responses for any other keyword, and rows highlight
     * this text.
     */
    String keyword;
    ItemBase<BoardSearch.BoardSearchDataPostsItem> adapter;
    /**
     * -1 means no game filter is sent. It is replaced from the "gameid" argument when arguments
     * exist.
     */
    private int gameId = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new BoardSearchAdapter(this, getActivity());
        getListView().setDivider(null);
        getListView().setOnTouchListener(this);
        getListView().setOnItemClickListener(this);
        // Pulling stays off until a response's lastpage turns pull-from-end on.
        getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
        getRefreshView().setOnRefreshListener(this);
        setAdapter(adapter);
        setListShown(true);
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getInt("gameid", -1);
        }
    }

    public void search(String newKeyword) {
        if (!TextUtils.isEmpty(newKeyword)) {
            this.keyword = newKeyword;
            // The keyword is stored before the request so the callback's match check accepts this
            // response. The list stays hidden until the response arrives.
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
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideKeyboard(getActivity());
        }
        // Returning false lets the list keep handling the touch for scrolling and item clicks.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Positions whose item is not a post are ignored, and so are posts whose board id is not
        // 7.
        if (item instanceof BoardSearch.BoardSearchDataPostsItem) {
            BoardSearch.BoardSearchDataPostsItem searchItem = (BoardSearch.BoardSearchDataPostsItem) item;
            int boardId = searchItem.getBoardid();
            if (boardId == 7) {
                Intent intent = new Intent(getActivity(), TaxonomyCommentsActivity.class);
                intent.putExtra("args_resid", searchItem.getResid());
                startActivity(intent);
            }
        }
    }

    private void doSearch(String keyword, long seq) {
        SignedRequest<BoardSearch> request = new BoardSearchCallback(this, this, keyword, seq);
        // The requested seq is stored now. A successful response overwrites it with the server's
        // seq, which onPullUpToRefresh then sends.
        adapter.setTimeStamp(seq);

        BoardSearch.Input input = new BoardSearch.Input();
        input.setKey(keyword);
        input.setSeq(seq);
        input.setBoardid(7);

        if (gameId != -1) {
            input.setGameid(gameId);
        }

        request.callApi("board/search", input, BoardSearch.class);
    }
}
