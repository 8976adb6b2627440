/*
 * Shows the home recommend page as a list, with a header built by HomeHeaderHelper and rows from
 * HomeRecommendAdapter. onActivityCreated wires up the list, then requests the home data and the
 * counter; HomeDataCallback and HomeCounterCallback write the responses back into these fields.
 * Paging goes through loadHome: seq 0 reloads from the start, and any other seq, taken from the
 * adapter's time stamp, fetches the next page. onStart and onStop resume and cancel the header's
 * timed tasks.
 */
package com.zenvivel.strong.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.lib.image.ImageLoader;
import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.HomeCounter;
import com.zenvivel.strong.model.HomeHome108;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * Fragment for home"推荐" page, it show games like "Heat game , Favorites, Editor Recommend"
 */
public class HomeFragment extends HDListFragment implements AdapterView.OnItemClickListener, LoadMoreListener, RefreshListener {
    ImageLoader imageLoader;
    CustomerServiceButton stateView;
    HomeRecommendAdapter listAdapter;
    HomeHeaderHelper headerHelper;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader is sized to the screen width in pixels; SliderAdapter loads the slide images
        // through it.
        imageLoader = new ImageLoader(getActivity(), R.drawable.com_defaultimg)
                .setSize(getResources().getDisplayMetrics().widthPixels, 0);

        getListView().setDivider(null);
        // A transparent ColorDrawable replaces the default pressed highlight on the rows.
        getListView().setSelector(new ColorDrawable(0));
        getListView().setOnItemClickListener(this);
        setOnRefreshListener((RefreshListener) this);

        headerHelper = new HomeHeaderHelper(this, getActivity());

        // The header is added before setListAdapter, which older ListView versions require.
        // Passing false makes the header non-selectable, so it never reaches onItemClick.
        getListView().addHeaderView(headerHelper.getHeaderView(), null, false);

        listAdapter = new HomeRecommendAdapter(this, getActivity());
        setListAdapter(listAdapter);
        // The list stays hidden until HomeDataCallback calls setListShown(true), which it does on
        // both success and failure.
        setListShown(false);

        loadHome(0);
        loadCounter();
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        FrameLayout root = (FrameLayout) contentView;
        stateView = new CustomerServiceButton(this, root);

        setOnScrollListener(stateView);
    }

    void loadHome( long seq) {
        SignedRequest callback = new HomeDataCallback(this, this, seq);

        HomeHome108.Input arguments = new HomeHome108.Input();
        arguments.setView(5);
        arguments.setSeq(seq);
        callback.callApi("home/home108", arguments, HomeHome108.class);
    }

    final void loadCounter() {
        HomeCounterCallback callback = new HomeCounterCallback(this, this);
        HomeCounter.Input arguments = new HomeCounter.Input();
        callback.callApi("home/counter", arguments, HomeCounter.class);
    }

    @Override
    public void onStart() {
        super.onStart();

        // headerHelper is null until onActivityCreated has run. When present, slider auto-play and counter
        // polling start again.
        if( headerHelper != null){
            headerHelper.resumeAutoSlide();
            headerHelper.scheduleRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels what onStart() posted, so repeated calls to onStart() do not stack duplicate callbacks on
        // the handler.
        if( headerHelper != null){
            headerHelper.cancelAutoSlide();
            headerHelper.cancelRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions refer to the header-wrapped adapter returned by parent.getAdapter(), so the
        // header offset is already counted. Only rows of view type 1 are hot games, and only those
        // are opened.
        int viewType = parent.getAdapter().getItemViewType(position);
        if( viewType == 1){

            HomeHome108.HomeHome108DataHotgamesItem item = (HomeHome108.HomeHome108DataHotgamesItem) parent.getAdapter().getItem(position);

            Navigator.openGameView(getActivity(), item.getId_(), item.getName());

        }
    }

    @Override
    public void onLoadMore() {
        // The time stamp holds the last response's seq. For example, a response with seq 37 makes
        // the next page call loadHome(37), whose callback appends rows instead of clearing them.
        loadHome( listAdapter.getTimeStamp());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over from seq 0, which clears the list and fills it again.
        loadHome(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stateView exists only after onViewCreated has run.
        if( stateView != null)
            stateView.clearScrollListeners();
    }
}
