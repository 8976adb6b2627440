package com.zenvivel.strong.ui.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameList;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;

/**
 * The home screen's drawer: a search entry above the list of all games. The drawer opens by
 * itself until the user has opened it once ("navigation_drawer_learned").
 */
public class NavigationDrawerFragment extends HDListFragment implements AdapterView.OnItemClickListener {

    /**
     * Keeps the action bar's drawer indicator in step with the drawer.
     */
    NavigationDrawerToggle refresher;
    boolean drawerLearned;
    GameListAdapter gameAdapter;

    private DrawerLayout drawerLayout;
    private View containerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                "navigation_drawer_learned", false);
        // The toggle handles the home button only when the fragment takes part in the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_drawer_header, null, false);
        searchView.findViewById(R.id.navigation_search).setOnClickListener(new NavigationSearchClickListener(this));
        // Added before the adapter, which older list views require.
        getListView().addHeaderView(searchView, null, false);
        getListView().setOnItemClickListener(this);

        gameAdapter = new GameListAdapter(this, getActivity());
        setAdapter(gameAdapter);
        // Shown again by GameListCallback, on success and on failure.
        setListShown(false);
        loadGames();
    }

    void loadGames() {
        SignedRequest request = new GameListCallback(this, this);
        GameList.Input input = new GameList.Input();
        input.setNeedfavorite(0);
        input.setNeedhistory(0);
        request.callApi("game/list", input, GameList.class);
    }

    /**
     * Hooks the drawer up to the host's DrawerLayout. fragmentId is the drawer's own container.
     */
    public void setUp(int fragmentId, DrawerLayout drawer) {
        containerView = getActivity().findViewById(fragmentId);
        drawerLayout = drawer;

        refresher = new NavigationDrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        if (!drawerLearned) {
            drawerLayout.openDrawer(containerView);
        }

        // syncState must wait until the host has restored its state.
        drawerLayout.post(new DrawerInitRunnable(this));
        drawerLayout.setDrawerListener(refresher);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(containerView);
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (refresher != null) {
            refresher.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (refresher != null && refresher.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Common.GameListItem) {
            closeDrawer();
            Navigator.openGameView(getActivity(), ((Common.GameListItem) item).getId_(),
                    ((Common.GameListItem) item).getName());
        }
    }
}
