/*
 * Applies one home108 response to the fragment: it updates the paging state, refreshes the header
 * sliders and favorites, and fills the recommend list with hot games. The seq given at
 * construction separates a fresh load (0), which replaces the list, from a load-more page, which
 * appends to it. On failure it shows the server message and still reveals the list with its empty
 * state.
 */
package com.zenvivel.strong.ui.home;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.HomeHome108;
import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class HomeDataCallback extends SignedRequest {
    final HomeFragment owner;
    final long seq;

    HomeDataCallback(HomeFragment fragment, Fragment ctx, long requestSeq) {
        super(ctx);
        this.owner = fragment;
        this.seq = requestSeq;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onHomeLoaded((HomeHome108) response);
    }

    @Override
    public void onSuccess(Object response) {
        onHomeLoaded((HomeHome108) response);
    }

    public void onHomeLoaded( HomeHome108 response){
        super.onSuccess(response);

        HomeHome108.HomeHome108Data responseData = response.getData();

        //Set list start seq and last page
        owner.listAdapter.setTimeStamp(responseData.getSeq());
        owner.listAdapter.setCurrentIndex(responseData.getLastpage());

        //Setup headerview
        owner.headerHelper.setSliders(responseData.getSliders());
        owner.headerHelper.showFavorites(responseData.getGames());

        ArrayList<HomeHome108.HomeHome108DataHotgamesItem> hotgames = new ArrayList<HomeHome108.HomeHome108DataHotgamesItem>();
        hotgames.addAll(responseData.getHotgames());

        // A seq of 0 comes from loadHome(0), as on first load or refresh. The old rows are cleared
        // and, when hot games exist, an empty item is placed first, ahead of them.
        if( seq == 0 ){
            owner.listAdapter.clearItems();
            if( hotgames.size() > 0 )
                owner.listAdapter.addItem( new HomeHome108.HomeHome108DataHotgamesItem());
        }

        owner.listAdapter.addItems(hotgames);

        // A lastpage of 1 removes the load-more listener, so reaching the end requests nothing
        // more; any other value keeps the fragment as the listener.
        LoadMoreListener listener = responseData.getLastpage() == 1 ? null : owner;
        owner.setOnLoadMoreListener(listener);

        owner.updateEmptyState();
        owner.setListShown(true);

    }

    @Override
    public void onFail(Exception exception, int errorCode, String message) {
        super.onFail(exception, errorCode, message);

        CommonUtils.showToast(owner.getActivity(), message);
        owner.setListShown(true);
        owner.updateEmptyState();
    }
}
