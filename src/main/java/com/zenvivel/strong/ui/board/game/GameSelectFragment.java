/*
 * Shows the game selection list under a header of tip, stats, favorites and hot games. Loading
 * starts in onActivityCreated, on pull-down refresh and once on the first run() call; each load
 * builds a GameLoadCallback that fills games, the header and the adapter. Favorite changes arrive
 * as GameFavoriteEvent through EventBus and rebuild the adapter from the games that are not
 * favorites.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.model.GameList.Input;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.util.Task;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.ArrayList;
import java.util.List;

public class GameSelectFragment extends HDListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<HDListView>, Task{

    /**
     * Holds only the games not shown as favorites, as returned by getFilteredGames.
     */
    ItemBase<Common.GameListItem> adapter;
    GameHeaderHolder headerHolder;
    /**
     * Full list from the last successful load, installed games first; null before it.
     */
    List<Common.GameListItem> games;
    /**
     * Mirrors the stored show_tip preference; once it is false, hideTip does nothing.
     */
    private boolean showTip;
    private boolean visible;
    /**
     * Keeps run() from loading more than once.
     */
    private boolean autoLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so a view rebuilt from the back stack hears again.
        de.greenrobot.event.EventBus.getDefault().register(this);

        SharedPreferences prefs = PrefsUtil.getPreferences(getActivity(), "current_user");
        // Defaults to true when no value is stored.
        showTip = prefs.getBoolean("show_tip", true);

        headerHolder = new GameHeaderHolder(this, getActivity());
        headerHolder.setTipVisible(showTip);

        adapter = new GameSelectAdapter(this, getActivity());

        getView().setBackgroundColor(getResources().getColor(R.color.bg_color));
        getListView().setDivider(null);
        getListView().setSelector(new ColorDrawable(0));
        getListView().setBackgroundColor(Color.WHITE);
        getListView().setEmptyView(null);
        getListView().setOnEmptyViewListener(null);
        getListView().setOnItemClickListener(this);
        // The header is added with null data and isSelectable false, so it cannot be selected and
        // getItem on its position yields null.
        getListView().addHeaderView(headerHolder.view, null, false);

        getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getRefreshView().setOnRefreshListener(this);
        getRefreshView().getHeaderLoadingView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        setAdapter(adapter);
        // The list stays hidden until a load callback calls setListShown(true).
        setListShown(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadGames();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void run() {

        // Loads only when attached to a BaseActivity; visible is set either way.
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity){
            if (!autoLoaded) {
                loadGames();
                autoLoaded = true;
            }
        }

        visible = true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadGames();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter taken from parent includes the header, so position counts it; the instanceof
        // check drops the header's null item.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Common.GameListItem) {
            Common.GameListItem gameItem = (Common.GameListItem) obj;
            Navigator.openGameView(getActivity(), gameItem.getId_(), gameItem.getName());
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    final void hideTip(){
        if (showTip){
            showTip = false;
            headerHolder.setTipVisible(false);

            // commit writes synchronously, so the hidden tip stays hidden after a restart.
            PrefsUtil.getPreferences(getActivity(), "current_user").edit().putBoolean("show_tip", false).commit();
        }
    }

    private void loadGames() {
        // A new callback is made per call, and it writes its results into this fragment's fields
        // when the response arrives.
        GameLoadCallback callback = new GameLoadCallback(this, this);

        GameList.Input input = new GameList.Input();
        // Asks the server to include the favorites list, which the header and the filter need.
        input.setNeedfavorite(1);

        callback.callApi("game/list", input, GameList.class);
    }

    // Games that are not among the favorites shown in the header
    final List<Common.GameListItem> getFilteredGames(){
        // Returns null before a load and the whole list while the header has no favorites list;
        // otherwise it returns the games whose id matches no favorite, so games [1,2,3] with
        // favorites [2] give [1,3].
        if (games != null){
            if (headerHolder != null &&
                headerHolder.favoriteItems != null) {

                List<Common.GameListItem> filteredGames = new ArrayList<Common.GameListItem>();

                for (int i = 0; i < games.size(); i++){
                    Common.GameListItem gameItem = games.get(i);
                    int j = 0;
                    for (; j < headerHolder.favoriteItems.size(); j++){
                        if (gameItem.getId_() == headerHolder.favoriteItems.get(j).getId_()){
                            break;
                        }
                    }
                    if (j == headerHolder.favoriteItems.size()){
                        filteredGames.add(gameItem);
                    }
                }

                return filteredGames;
            }
            return games;
        }
        return null;
    }

    /**
     * EventBus delivers this on the main thread; it does nothing until the header and adapter
     * exist.
     */
    public void onEventMainThread(GameFavoriteEvent event) {

        if (event != null && headerHolder != null && adapter != null){

            if (event.added){

                // The new favorite carries only id, icon and name from the event.
                Common.GameListItem item = new Common.GameListItem();
                item.setId_(event.id);
                item.setIcon(event.icon);
                item.setName(event.name);

                headerHolder.addFavorite(item);
            }else{
                headerHolder.removeFavorite(event.id);
            }

            // Rebuilding from getFilteredGames drops a newly favorited game from the list and
            // brings back an unfavorited one if it is in games.
            adapter.clear();
            adapter.addAll(getFilteredGames());
            adapter.notifyDataSetChanged();

            // The hot section hides when no non-favorite games remain.
            headerHolder.setHotVisible(adapter.getCount() > 0);

        }
    }
}
