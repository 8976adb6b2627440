/*
 * Lists the games the user follows. It sets up the list fragment with an adapter and calls the
 * "favorite/game" API starting at sequence 0. onLoadMore asks for later pages using the adapter's
 * last sequence, and onRefresh restarts from 0. Tapping a row whose view type is not 0 opens that
 * game's page through Navigator.
 */
package com.zenvivel.strong.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.R;
import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FavoriteGame;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

public class GameFocusActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, LoadMoreListener, RefreshListener {

    HDListFragment listFragment;

    GameFocusAdapter listAdapter;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_focus_games);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Sets a shared value on SignedRequest before the first favorites request below, so that
        // request is created after it is set.
        SignedRequest.setFrom(18);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("我关注的");
        actionBar.setDisplayHomeAsUpEnabled(true);



        listAdapter = new GameFocusAdapter(this, this);


        listFragment = (HDListFragment) findFragment("list_fragment");
        listFragment.setOnRefreshListener((RefreshListener) this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        // Pull-to-refresh is switched off, but onRefresh still reloads from sequence 0 if it is
        // called.
        listFragment.setRefreshEnabled(false);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setAdapter(listAdapter);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.setListAdapter(listAdapter);

        loadFavorites(0);
    }

    /**
     * The seq value goes only to the request object; the Input is sent empty. A seq of 0 asks for
     * the first page.
     */
    private void loadFavorites(long seq) {
        SignedRequest<FavoriteGame> request = new FavoriteGameRequest(GameFocusActivity.this, this, seq);
        FavoriteGame.Input input = new FavoriteGame.Input();

        request.callApi("favorite/game", input, FavoriteGame.class);
    }

    @Override
    public void onLoadMore() {
        // Continues after the last sequence the adapter holds, so paging depends on the adapter
        // already having loaded items.
        loadFavorites(listAdapter.getLastSeq());
    }

    @Override
    public void onRefresh() {
        loadFavorites(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of view type 0 are skipped. All other rows are cast to favorite items, so the
        // adapter must use nonzero types only for favorite entries.
        if (parent.getAdapter().getItemViewType(position) != 0) {
            FavoriteGame.FavoriteGameDataFavoritesItem item = (FavoriteGame.FavoriteGameDataFavoritesItem) parent.getAdapter().getItem(position);
            Navigator.openGameView(GameFocusActivity.this, item.getId_(), item.getName());
        }
    }
}
